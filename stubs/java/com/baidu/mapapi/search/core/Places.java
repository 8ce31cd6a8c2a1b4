// Not a class of Baidu's SDK: the shared loader of the places data file (/places.tsv on the classpath)
// that the stand-in searches and the stand-in location client work over instead of online services,
// and the searches' delivery of results to their listener on the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class Places {

	/** 一行数据：名称、地址、城市、区县、BD-09 坐标 */
	public static final class Place {
		public final String name;
		public final String address;
		public final String city;
		public final String district;
		public final LatLng location;

		Place(String[] f) {
			name = f[0];
			address = f[1];
			city = f[2];
			district = f[3];
			location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
		}
	}

	private static List<Place> sPlaces;

	/** 全部地点，首次调用时从 /places.tsv 读入（UTF-8，# 开头为注释） */
	public static synchronized List<Place> all() {
		if (sPlaces == null) {
			List<Place> list = new ArrayList<Place>();
			try (InputStream in = Places.class.getResourceAsStream("/places.tsv");
					BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					if (line.trim().length() > 0 && !line.startsWith("#")) {
						list.add(new Place(line.split("\t")));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read /places.tsv", e);
			}
			sPlaces = Collections.unmodifiableList(list);
		}
		return sPlaces;
	}

	/** 距离 point 不超过 maxMetres 的地点，由近到远 */
	public static List<Place> near(final LatLng point, double maxMetres) {
		List<Place> list = new ArrayList<Place>();
		for (Place p : all()) {
			if (DistanceUtil.getDistance(point, p.location) <= maxMetres) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<Place>() {
			public int compare(Place a, Place b) {
				return Double.compare(DistanceUtil.getDistance(point, a.location),
						DistanceUtil.getDistance(point, b.location));
			}
		});
		return list;
	}

	/** 最近的地点；距离相同时取文件中靠前的 */
	public static Place nearest(LatLng point) {
		Place best = null;
		double bestMetres = Double.POSITIVE_INFINITY;
		for (Place p : all()) {
			double d = DistanceUtil.getDistance(point, p.location);
			if (d < bestMetres) {
				best = p;
				bestMetres = d;
			}
		}
		return best;
	}

	/** 按城市和名称查找，没有则返回 null */
	public static Place find(String city, String name) {
		for (Place p : all()) {
			if (p.city.equals(city) && p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** 调用返回之后在主线程上把结果交给届时的监听者，监听者为 null 时不交 */
	public static <L> void post(Supplier<L> listener, Consumer<L> deliver) {
		new Handler(Looper.getMainLooper()).post(() -> {
			L l = listener.get();
			if (l != null) {
				deliver.accept(l);
			}
		});
	}
}
