/*
 * Drives the map screen and the pickers it opens, using the server and GPS fix that Host sets up
 * and the helpers of AppTest. Each test logs in a new account, then checks what the map shows
 * around the fix, how a destination is chosen by tapping a nearby place or by searching (also in
 * another city), how the fare follows the distance, and the 20-character limit on a word to the
 * driver. Place names, counts and prices arrive from background work, so the tests poll with
 * Host.waitFor instead of asserting right after a click.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bratedex.business.stpttcall.entity.AddressEntity;
import com.bratedex.business.stpttcall.view.AddressActivity;
import com.bratedex.business.stpttcall.view.CityActivity;
import com.bratedex.business.stpttcall.view.FeedbackActivity;
import com.bratedex.business.stpttcall.view.MainActivity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.bratedex.business.stpttcall.view.OftenAddrOpiActivity;
import com.bratedex.business.stpttcall.view.SettingActivity;

import org.junit.Test;

import java.time.Duration;

/** The map, picking a place, the price, a word to the driver. */
public class MapTest extends AppTest {

	/** The text of a view with the given id inside the map, such as the info window's. */
	private static String inMap(ViewGroup map, int id) {
		// Searches only below the given map view. It returns null while the view is not there yet,
		// so a polling condition simply fails and is tried again instead of throwing.
		TextView view = map.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	@Test
	public void theMapCentresOnMeNamesTheOriginAndCountsNearbyTaxis() {
		String account = newAccount();
		MainActivity main = loginMain(account);
		// The origin label holds the place that the Host fix resolves to in the map data.
		assertEquals("梅州人民广场", text(main, R.id.tv_origin1));
		ViewGroup map = main.findViewById(R.id.bmapView);
		// The nearby-taxi count comes after the map loads, so it is polled until it reads 6.
		Host.waitFor(() -> "6".equals(inMap(map, R.id.textView2)));
		assertEquals("当前附近有", inMap(map, R.id.textView1));

		click(main, R.id.bt_user);
		// The number is masked: the first 3 characters and those from index 7 stay, and the 4
		// between become asterisks, so an 11-digit account shows 3 digits, ****, and the last 4.
		assertEquals(account.substring(0, 3) + "****" + account.substring(7), text(dialog(), R.id.tv_userNumber));
		click(dialog(), R.id.ll_setting);
		Host.next(SettingActivity.class);
	}

	@Test
	public void returnButtonBringsTheMapBackToMyNewPosition() {
		MainActivity main = loginMain(newAccount());
		Host.setFix(24.3205, 116.1291); // walked to the university
		// Two seconds of looper time let a location update land. The origin must still show the
		// old place, because the map follows the new fix only when asked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("梅州人民广场", text(main, R.id.tv_origin1));
		// The return button recentres on the current fix. The new origin name is looked up in the
		// background, hence the wait.
		click(main, R.id.iv_return);
		Host.waitFor(() -> text(main, R.id.tv_origin1).equals("嘉应学院"));
	}

	@Test
	public void gpsOffAsksToTurnItOnThenTheGuideFollows() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, the map asks to turn it on first.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// isFirst marks the first map of a run, so the first-use guide follows the GPS dialog.
		MyApplication.isFirst = true;
		Host.launch(MainActivity.class);
		click(dialogWith(R.id.bt_gps_yes), R.id.bt_gps_yes);
		// Accepting starts the system location settings; the intent is only read, not built.
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		assertTrue(dialogWith(R.id.imageView).isShowing()); // the first-use guide
	}

	@Test
	public void pickAPlaceByTapOrBySearch() {
		MainActivity main = loginMain(newAccount());
		click(main, R.id.tv_finish1);
		OftenAddrOpiActivity pick = Host.next(OftenAddrOpiActivity.class);
		click(pick, R.id.tv_confirm);
		// Confirming with no place chosen is refused with a toast.
		assertEquals("请选择地址", toast());

		tapRow(pick.findViewById(R.id.lv_address), 0); // a place near me, then the search moves the map
		click(pick, R.id.ib_search);
		AddressActivity search = Host.next(AddressActivity.class);
		type(search, R.id.et_address, "嘉应学院");
		tapRow(search.findViewById(R.id.lv_address2), 0);
		// After pickFound, both the map's destination label and the shared order entity hold the
		// found name.
		pickFound(main, pick, search, "嘉应学院");
		assertEquals("嘉应学院", text(main, R.id.tv_finish1));
		// The destination is written into the static order entity that a later call sends.
		assertEquals("嘉应学院", MyApplication.newOrderEntity.getDstname());
	}

	@Test
	public void priceIsFiveYuanUpToTwoKmThenOneMorePer550m() {
		MainActivity main = loginMain(newAccount());
		pick(main, R.id.tv_finish1, 1); // the nearest places lie within 2 km
		// Within 2 km the fare is the flat 5 yuan.
		Host.waitFor(() -> text(main, R.id.tv_price1).equals("5 元"));
		assertTrue(dialog().isShowing()); // the guide to calling, on first use

		// Index 11 is a place far enough away to go past 2 km, which the next assertion checks.
		AddressEntity far = pick(main, R.id.tv_finish1, 11);
		// Measured from the order's stored origin to the chosen place, in the coordinates the app
		// keeps, and cut to whole metres.
		int distance = (int) DistanceUtil.getDistance(
				new LatLng(MyApplication.newOrderEntity.getSrclt(), MyApplication.newOrderEntity.getSrclg()),
				new LatLng(far.getLat(), far.getLng()));
		assertTrue(distance > 2000);
		// 5 yuan plus one per full 550 m past 2 km; integer division drops the remainder, e.g.
		// 3200 m gives 1200 / 550 = 2, so 7 yuan.
		String price = ((distance - 2000) / 550 + 5) + " 元";
		Host.waitFor(() -> text(main, R.id.tv_price1).equals(price));
		// Both price labels must agree.
		assertEquals(price, text(main, R.id.tv_price2));
	}

	@Test
	public void priceIsUnknownWithoutARouteToAPlaceInAnotherCity() {
		MainActivity main = loginMain(newAccount());
		click(main, R.id.tv_finish1);
		OftenAddrOpiActivity pick = Host.next(OftenAddrOpiActivity.class);
		click(pick, R.id.ib_search);
		AddressActivity search = Host.next(AddressActivity.class);
		click(search, R.id.tv_city);
		CityActivity city = Host.next(CityActivity.class);
		// The city picker starts at the city of the fix.
		assertEquals("当前城市:梅州", text(city, R.id.tv_now));
		// A pinyin prefix and the Chinese name must each narrow the list to one city; the list is
		// polled because filtering may finish later.
		type(city, R.id.et_search, "guangz");
		ListView cities = city.findViewById(R.id.listview);
		Host.waitFor(() -> cities.getAdapter().getCount() == 1);
		type(city, R.id.et_search, "广州");
		Host.waitFor(() -> cities.getAdapter().getCount() == 1);
		tapRow(cities, 0);
		// The city screen was started for a result, so Host hands that result to the search
		// screen, which then shows the new city.
		Host.returnResult(search, city);
		assertEquals("广州", text(search, R.id.tv_city));

		type(search, R.id.et_address, "广州塔");
		tapRow(search.findViewById(R.id.lv_address2), 0);
		pickFound(main, pick, search, "广州塔");
		// No route fare is computed for a place in another city, so the price reads 未知.
		Host.waitFor(() -> text(main, R.id.tv_price1).equals("未知"));
	}

	@Test
	public void aWordToTheDriverOfUpTo20Characters() {
		// Index 1 opens the screen in its word-to-driver mode, which shows a character counter.
		Intent intent = new Intent(app, FeedbackActivity.class).putExtra("index", 1);
		FeedbackActivity speak = Host.launch(intent);
		assertEquals(View.VISIBLE, speak.findViewById(R.id.ll_number).getVisibility());
		type(speak, R.id.et_feedback, "师傅请在东门等我，谢谢您，我穿红色外套哦哦");
		// The text just typed is 21 characters, one over the limit.
		assertEquals("21", text(speak, R.id.tv_number));
		click(speak, R.id.tv_finish);
		assertEquals("请输入不超过20个字符的话", toast());
		// The refused text leaves the order's word empty.
		assertEquals("", MyApplication.newOrderEntity.getSpeak());

		type(speak, R.id.et_feedback, "师傅请在东门等我");
		click(speak, R.id.tv_finish);
		// Text within the limit is stored on the order and the screen closes.
		assertEquals("师傅请在东门等我", MyApplication.newOrderEntity.getSpeak());
		assertTrue(speak.isFinishing());
	}
}
