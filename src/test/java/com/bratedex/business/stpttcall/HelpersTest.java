/*
 * Exercises the app's shared helpers under Robolectric: date arithmetic and formatting, writing,
 * reading, sizing and age-based deleting of files on external storage, an ordered map that takes
 * repeated keys, unsigned integers to and from bytes, version, manifest meta-data and call state
 * lookups, and the conversion between Baidu's BD-09 and WGS-84 coordinates. Each test builds its
 * own objects and checks them step by step. The file and environment tests lean on the Robolectric
 * application for storage, package info and the telephony service.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.android.generic.CHashMap;
import com.android.generic.DateTime;
import com.android.generic.EnvironmentUtils;
import com.android.generic.FileUtils;
import com.android.utility.UINT;
import com.android.utility.UShort;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;

/** The common helpers, and the coordinate and storage rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void dateTimeParsesFormatsAndCounts() {
		// Adding 45 minutes to 23:30 on the last day of February must carry over midnight and into
		// the next month, giving 00:15 on the first.
		DateTime t = new DateTime("2026-02-28 23:30:00");
		t.addMinute(45);
		assertEquals("2026-03-01 00:15:00", t.getStandardDateTime());
		// The week name is taken after the addition, so it names the day reached, not the day
		// parsed.
		assertEquals("星期日", t.getWeekName());
		// A custom pattern parses day-first input; adding one month to the 31st lands on the 28th,
		// so the day is clamped to the shorter month instead of spilling into the month after.
		DateTime d = new DateTime("31/01/2026", "dd/MM/yyyy");
		d.addMonth(1);
		assertEquals("2026-02-28", d.getStandardDate());
		// getEndOfDay keeps the date and sets the last second of the day.
		assertEquals("2026-02-28 23:59:59", d.getEndOfDay());
		// now() and yesterday() follow the real clock, so only their relation to today can be
		// checked.
		assertTrue(DateTime.now().isToday());
		assertFalse(DateTime.yesterday().isToday());
		// The assertion shows that the (year, month, day) constructor counts months from zero as
		// Calendar does: month 1, day 28, plus one day gives the first of the third month.
		assertEquals("2026-03-01", DateTime.tomorrow(new DateTime(2026, 1, 28).getCalendar()).getStandardDate());
	}

	@Test
	public void fileUtilsWriteReadMeasureAndDeleteOldFiles() {
		// Nothing here creates logs/today, so the first writeFile has to make the missing
		// directories itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card in the phone
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "logs/today");
		String path = dir.getPath() + "/a.txt";
		// The last argument acts as append: false starts the file and true adds to it, which is
		// why the read gives both words joined.
		assertTrue(FileUtils.writeFile("梅州".getBytes(), path, false));
		FileUtils.writeFile("出行", path, true);
		assertEquals("梅州出行", FileUtils.readFile(path, "UTF-8"));
		// Two joined streams: a copy sized from available() would get only the first word. The
		// expected text shows the whole stream is written and the earlier content replaced.
		InputStream inTwoParts = new SequenceInputStream(new ByteArrayInputStream("出行".getBytes()),
				new ByteArrayInputStream("梅州".getBytes())); // available() counts only the first
		assertTrue(FileUtils.writeFile(inTwoParts, path));
		assertEquals("出行梅州", FileUtils.readFile(path, "UTF-8"));
		// Four Chinese characters at three UTF-8 bytes each give 12. The size is asked of the
		// parent logs directory, so files in subdirectories must be counted too.
		assertEquals(12, FileUtils.getFileSize(dir.getParent()));
		// A file written moments ago survives an age limit of 1 but is removed with 0, so 0 clears
		// everything in the directory.
		FileUtils.deleteOldFile(1, dir.getPath());
		assertTrue(FileUtils.exists(path));
		FileUtils.deleteOldFile(0, dir.getPath());
		assertFalse(FileUtils.exists(path));
		// readFile without a charset answers null for a missing file rather than throwing.
		assertNull(FileUtils.readFile(path));
	}

	@Test
	public void cHashMapKeepsOrderAndDuplicates() {
		CHashMap<String, Integer> map = new CHashMap<>();
		map.put("a", 1);
		map.put("b", 2);
		// append keeps the earlier "a" entry and adds another. keyAt(2) being "b" shows the new
		// entry is placed right after the existing "a" (indexes 0 and 1), not at the end, and get
		// returns the later value, 0.
		map.append("a", 0);
		assertEquals(3, map.size());
		assertEquals("a", map.keyAt(0));
		assertEquals("b", map.keyAt(2));
		assertEquals(Integer.valueOf(0), map.get("a"));
		// An index past the end gives null, not an exception.
		assertNull(map.keyAt(3));
	}

	@Test
	public void unsignedValuesToAndFromBytes() {
		UINT uint = new UINT();
		// Only the low 32 bits are kept: 0x1FEDCBA98 loses its leading 1 and is written most
		// significant byte first as FE DC BA 98.
		uint.setLong(0x1FEDCBA98L);
		assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xDC, (byte) 0xBA, (byte) 0x98 }, uint.getBytes());
		UINT back = new UINT();
		// Read back, the same four bytes give the positive long 0xFEDCBA98 (4275878552), not a
		// negative int.
		back.setBytes(uint.getBytes());
		assertEquals(0xFEDCBA98L, back.getLong());
		UShort ushort = new UShort();
		// UShort masks to 16 bits in the same way: 0x1F00D keeps 0xF00D (61453).
		ushort.setInt(0x1F00D);
		assertEquals(0xF00D, ushort.getInt());
	}

	@Test
	public void environmentGivesTheVersionAndTheCallingState() {
		Context app = RuntimeEnvironment.getApplication();
		// Both values come from the package info Robolectric builds for the app from its manifest.
		assertEquals("1.0", EnvironmentUtils.getVersionName(app));
		assertEquals("127.0.0.1", EnvironmentUtils.getApplictaionMetaData("server_ip", app));
		// Clearing the installed package's meta-data bundle makes the lookup meet a null bundle,
		// which must give null rather than throw.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = null; // a manifest without meta-data
		assertNull(EnvironmentUtils.getApplictaionMetaData("server_ip", app));
		// A fresh telephony shadow reports idle. Ringing already counts as calling, not only an
		// answered call.
		assertFalse(EnvironmentUtils.isCalling(app));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(EnvironmentUtils.isCalling(app));
	}

	@Test
	public void baiduToGpsAndBackLandsWithinAMetre() {
		// A BD-09 point in the city, as the map would give it.
		double lat = 24.2918, lng = 116.1262;
		GpsEntity wgs = ChangeGps.bd09Towgs84(lat, lng);
		// DistanceUtil measures in metres how far the conversion moved the point.
		double offset = DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(wgs.getLatitude(), wgs.getLongitude()));
		assertTrue(offset > 500 && offset < 1500); // BD-09 lies several hundred metres off GPS in China
		GpsEntity bd = ChangeGps.wgs84Tobd09(wgs.getLatitude(), wgs.getLongitude());
		// Converting back must land within 1 m of the start, so the two conversions undo each
		// other to that precision.
		assertTrue(DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(bd.getLatitude(), bd.getLongitude())) < 1);
	}
}
