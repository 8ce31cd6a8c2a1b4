/*
 * Follows an order through its life against the server that Host starts: calling from the map,
 * waiting, a driver accepting and moving the order on, riding, rating, and the history and
 * blacklist kept in shared preferences under the account. The driver's side is played by accept
 * and TaxiBiz.track, and the server's view is read back through StatusResource and
 * GetOrderResource to check what the app sent. The private helpers build on one another:
 * readyToCall logs a new account in and picks a near destination, call places the order, ride also
 * accepts it and builds the wait and ride screens, and arrived steps through boarding and arrival.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.entity.BlacklistEntity;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.entity.NewOrderEntity;
import com.bratedex.business.stpttcall.entity.OrderEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;
import com.bratedex.business.stpttcall.utils.SharedUtil;
import com.bratedex.business.stpttcall.view.AddressActivity;
import com.bratedex.business.stpttcall.view.BlacklistActivity;
import com.bratedex.business.stpttcall.view.DriverActivity;
import com.bratedex.business.stpttcall.view.LoginActivity;
import com.bratedex.business.stpttcall.view.MainActivity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.bratedex.business.stpttcall.view.MyOrderActivity;
import com.bratedex.business.stpttcall.view.OftenAddrActivity;
import com.bratedex.business.stpttcall.view.OrderActivity;
import com.bratedex.business.stpttcall.view.WaitOrderActivity;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Evaluate;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetOrderResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Status;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.EvaluateResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.GetOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.StatusResource;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Call, wait, ride, rate, my orders, blacklist. */
public class OrderTest extends AppTest {
	/**
	 * Set by readyToCall or directly by a test; serverStatus and filedOrders read it, so one of
	 * those must come first.
	 */
	private String account;

	private MainActivity readyToCall() {
		account = newAccount();
		MainActivity main = loginMain(account);
		// Index 1 is a near place, inside the 2 km flat fare.
		pick(main, R.id.tv_finish1, 1);
		return main;
	}

	/** Taps 叫车 and waits for the order to be placed; the wait screen is not built yet. */
	private String call(MainActivity main) {
		click(main, R.id.bt_calltaxi);
		// The order is placed in the background; the app starting the wait screen signals success.
		// peek leaves the intent queued so Host.next can still build it.
		Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return MyApplication.newOrderEntity.getOrderId();
	}

	private void driverTracks(String orderId, int node, String remark) {
		// Moves the order on the server to the given node as the driver, with an optional remark
		// such as a reason for cancelling.
		new TaxiBiz(app).track("driver", orderId, remark, node);
	}

	private int serverStatus(String orderId) {
		Status status = new Status();
		status.setAccount(account);
		status.setOrderNum(orderId);
		// The server's status number for the order, which tests compare with what the app's
		// confirmations produce.
		return StatusResource.getSingleton(app).status(status).mData.getStatus();
	}

	/** An order accepted by a car; the driver's side may act before the ride screen opens. */
	private DriverActivity ride(int driverNode, String remark) {
		String orderId = call(readyToCall());
		accept(orderId);
		if (driverNode > 0) {
			driverTracks(orderId, driverNode, remark);
		}
		// Both screens are built in turn, the wait first, as the app starts them.
		Host.next(WaitOrderActivity.class);
		return Host.next(DriverActivity.class);
	}

	@SuppressWarnings("unchecked")
	private List<OrderEntity> filedOrders() throws Exception {
		// History is kept as a serialised string under the account plus a fixed suffix;
		// string2object turns it back into the list.
		return (List<OrderEntity>) SharedUtil.string2object(prefs().getString(account + "stpttcall_order", ""));
	}

	@Test
	public void callingSendsTheOrderInWgs84AndOpensTheWait() {
		String orderId = call(readyToCall());
		Host.next(WaitOrderActivity.class);
		// The spoken prompt shows the call went through.
		Host.waitFor(() -> spoken("呼叫成功，请等待司机接单") > 0);
		GetOrder get = new GetOrder();
		get.setAccount(account);
		// The order as the server stored it.
		GetOrderResp order = GetOrderResource.getSingleton(app).get(get).mData;
		assertEquals(orderId, order.getOrderNum());
		NewOrderEntity entity = MyApplication.newOrderEntity;
		// The entity keeps BD-09 map coordinates. Converting them here must match the server's
		// values to 1e-9, so the app converts to WGS-84 before sending.
		GpsEntity src = ChangeGps.bd09Towgs84(entity.getSrclt(), entity.getSrclg());
		GpsEntity dst = ChangeGps.bd09Towgs84(entity.getDstlt(), entity.getDstlg());
		assertEquals(src.getLatitude(), order.getSrcLt(), 1e-9);
		assertEquals(src.getLongitude(), order.getSrcLg(), 1e-9);
		assertEquals(dst.getLatitude(), order.getDstLt(), 1e-9);
		assertEquals(entity.getDstaddr(), order.getDstAddr());
	}

	@Test
	public void callingIsRefusedWithTheServersWordsOrFailsWithoutServer() throws Exception {
		MainActivity main = readyToCall();
		// An account the server does not know makes it refuse, and its own message becomes the
		// toast.
		MyApplication.userEntity.setAccount(newAccount()); // unknown to the server
		click(main, R.id.bt_calltaxi);
		waitToast("账号不存在");
		// Then the request itself fails, and the app's own failure text is shown.
		serverUnreachable();
		// Re-enabled here so the second tap registers after the first attempt.
		main.findViewById(R.id.bt_calltaxi).setEnabled(true);
		click(main, R.id.bt_calltaxi);
		waitToast("呼叫出租车失败");
	}

	@Test
	public void aDriverWhoAcceptsOpensTheRide() {
		String orderId = call(readyToCall());
		accept(orderId);
		Host.next(WaitOrderActivity.class);
		DriverActivity ride = Host.next(DriverActivity.class);
		// Only the plate's prefix is fixed; the plate and the driver's name come from the car the
		// server assigned.
		assertTrue(text(ride, R.id.tv_number).startsWith("粤M"));
		assertTrue(text(ride, R.id.tv_name).length() > 0);
		Host.waitFor(() -> spoken("司机已接单，请等待接驾") > 0);
	}

	@Test
	public void noDriverInTimeShowsTheServersWords() {
		// A zero wait limit makes the server give up at once, so the no-driver dialog comes
		// without delay.
		System.setProperty("stub.waitLimitSeconds", "0");
		call(readyToCall());
		WaitOrderActivity wait = Host.next(WaitOrderActivity.class);
		Host.waitFor(() -> dialogWith(R.id.tv_reason) != null);
		assertEquals("暂时没有司机接单，请稍后再呼叫租车", text(dialogWith(R.id.tv_reason), R.id.tv_reason));
		// The wait flag is cleared so a restart will not bring the wait back; the default of true
		// makes a missing key fail.
		assertTrue(!prefs().getBoolean(account + "stpttcall_wait", true));
		click(dialogWith(R.id.bt_drop_yes), R.id.bt_drop_yes);
		assertTrue(wait.isFinishing()); // back to the map it was called from
		// Nothing new is started: closing the wait shows the map underneath.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Calls, waits, and in the wait's cancel dialog chooses 其他原因 and taps 确定 with nothing typed. */
	private WaitOrderActivity emptyReasonRefused() {
		call(readyToCall());
		WaitOrderActivity wait = Host.next(WaitOrderActivity.class);
		// Back on the wait screen opens the cancel dialog instead of leaving.
		wait.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle();
		click(dialog(), R.id.radio4);
		click(dialog(), R.id.bt_cancel_yes);
		assertEquals("请输入取消订单原因", toast());
		return wait;
	}

	@Test
	public void cancellingTheWaitNeedsAReasonOfAtMost30Characters() {
		WaitOrderActivity wait = emptyReasonRefused();
		String orderId = MyApplication.newOrderEntity.getOrderId();
		// The free-text reason shows its input field.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.et_reason).getVisibility());
		((TextView) dialog().findViewById(R.id.et_reason)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		// The 31 characters just set are one over the limit.
		click(dialog(), R.id.bt_cancel_yes);
		assertEquals("请不要输入超过30个字", toast());
		((TextView) dialog().findViewById(R.id.et_reason)).setText("临时有事");
		click(dialog(), R.id.bt_cancel_yes);
		assertTrue(wait.isFinishing());
		// The cancel request runs in the background, so the server status is polled until it reads
		// 8.
		Host.waitFor(() -> serverStatus(orderId) == 8);
		// The wait flag is cleared as well.
		assertTrue(!prefs().getBoolean(account + "stpttcall_wait", true));
	}

	@Test
	public void aRefusedReasonThenReturnKeepsTheWaitListening() {
		emptyReasonRefused();
		// Backing out after a refusal must leave the wait polling, so an acceptance still opens
		// the ride.
		click(dialog(), R.id.bt_cancel_no);
		accept(MyApplication.newOrderEntity.getOrderId());
		Host.next(DriverActivity.class);
	}

	@Test
	public void afterARestartThePendingWaitComesBackAndAfterTwoMinutesOffersToCall() {
		String orderId = call(readyToCall());
		Host.next(WaitOrderActivity.class);
		// Destroys the screens and unbinds the service, as when the process dies.
		Host.stop();
		MyApplication.newOrderEntity = new NewOrderEntity(); // a new process
		// A stored wait clock of 1:58 brings the two-minute mark within seconds of the restart.
		prefs().edit().putInt("stpttcall_tMinute", 1).putInt("stpttcall_tSecond", 58).commit();

		// From login, the app finds the pending wait in preferences and reopens it with the same
		// order id.
		Host.launch(LoginActivity.class);
		WaitOrderActivity wait = Host.next(WaitOrderActivity.class);
		assertEquals(orderId, MyApplication.newOrderEntity.getOrderId());
		Host.waitFor(() -> dialogWith(R.id.bt_wait) != null);
		// The clock went on from the stored time past 02:00, which brings up the dialog offering
		// to wait or to call.
		assertTrue(text(wait, R.id.tv_time).startsWith("02:0"));
		click(dialogWith(R.id.bt_call), R.id.bt_call);
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void theRideShowsTheCarWithItsPlateAndCallsTheDriver() {
		DriverActivity ride = ride(0, "");
		String plate = text(ride, R.id.tv_number);
		ViewGroup map = ride.findViewById(R.id.bmapView);
		// The car marker is a TextView child of the map showing the plate; polled because the
		// car's position comes later.
		Host.waitFor(() -> map.getChildCount() > 0
				&& map.getChildAt(0) instanceof TextView
				&& ((TextView) map.getChildAt(0)).getText().toString().equals(plate));
		click(ride, R.id.bt_call);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the number shown on the ride screen.
		assertEquals("tel:" + text(ride, R.id.tv_phone), call.getDataString());
	}

	@Test
	public void driverPickUpAndArrivalAskToConfirmAndAreTracked() {
		// Node 4 from the driver brings the question of boarding.
		DriverActivity ride = ride(4, "");
		String orderId = MyApplication.newOrderEntity.getOrderId();
		Host.waitFor(() -> dialogWith(R.id.bt_yes) != null && dialogWith(R.id.bt_yes).isShowing());
		assertEquals("司机已接到乘客,\n是否确认上车", text(dialogWith(R.id.textView), R.id.textView));
		Host.waitFor(() -> spoken("司机已接到乘客，是否确认上车") > 0);
		click(dialogWith(R.id.bt_yes), R.id.bt_yes);
		// Confirming boarding moves the server status to 5.
		Host.waitFor(() -> serverStatus(orderId) == 5);

		// Node 6 brings the question of arrival; confirming gives status 7 and turns the screen
		// into the rating view.
		driverTracks(orderId, 6, "");
		Host.waitFor(() -> dialog().isShowing() && text(dialog(), R.id.textView).equals("司机已确认到达,\n是否确认到达"));
		click(dialog(), R.id.bt_yes);
		Host.waitFor(() -> serverStatus(orderId) == 7);
		assertEquals(View.VISIBLE, ride.findViewById(R.id.rl_evaluate).getVisibility());
		assertEquals("服务评价", text(ride, R.id.tv_title));
	}

	@Test
	public void aDriversCancellationIsShownAndFiled() throws Exception {
		String orderId = call(readyToCall());
		// The history is made unreadable before the cancellation is filed, so filing must start a
		// new list rather than fail.
		prefs().edit().putString(account + "stpttcall_order", "不是订单").commit(); // a history that cannot be read
		accept(orderId);
		// Node 9 with a remark: the driver cancels, and the remark is shown after 原因:.
		driverTracks(orderId, 9, "车辆故障");
		Host.next(WaitOrderActivity.class);
		Host.next(DriverActivity.class);
		Host.waitFor(() -> dialogWith(R.id.bt_drop_yes) != null);
		assertEquals("原因: 车辆故障", text(dialogWith(R.id.tv_reason), R.id.tv_reason));
		click(dialogWith(R.id.bt_drop_yes), R.id.bt_drop_yes);
		Host.next(MainActivity.class);
		OrderEntity filed = filedOrders().get(0);
		// Filed with status 1 and the shown reason as its description.
		assertEquals(1, filed.getStatus());
		assertEquals("原因: 车辆故障", filed.getDesc());
	}

	@Test
	public void cancellingARideDropsItOffersTheCallAndFilesIt() throws Exception {
		DriverActivity ride = ride(0, "");
		String orderId = MyApplication.newOrderEntity.getOrderId();
		click(ride, R.id.ib_cancel_order);
		click(dialog(), R.id.radio1);
		// radio1's reason is filed as 原因: 计划有变, and the server status becomes 8 as when cancelling
		// the wait.
		click(dialog(), R.id.bt_cancel_yes);
		Host.waitFor(() -> serverStatus(orderId) == 8);
		// After cancelling, the dialog offers a return to the map.
		click(dialog(), R.id.bt_return);
		Host.next(MainActivity.class);
		assertEquals("原因: 计划有变", filedOrders().get(0).getDesc());
	}

	private DriverActivity arrived() {
		DriverActivity ride = ride(0, "");
		// Each tap of the get-on button and yes moves one step, first boarding and then arrival,
		// without any driver action.
		click(ride, R.id.ib_get_on);
		click(dialog(), R.id.bt_yes);
		click(ride, R.id.ib_get_on);
		click(dialog(), R.id.bt_yes);
		return ride;
	}

	@Test
	public void ratingFilesTheOrderAndBlacklistsUnderTwoStars() throws Exception {
		DriverActivity ride = arrived();
		String plate = text(ride, R.id.tv_number);
		RatingBar stars = ride.findViewById(R.id.ratingBar);
		stars.setRating(0);
		click(ride, R.id.bt_confirm);
		// Zero stars is refused.
		assertEquals("请选择服务星级", toast());
		stars.setRating(1);
		click(ride, R.id.bt_confirm);
		// One star files the order as done (status 0) with rating 1 and puts the plate on the
		// blacklist, being under two.
		Host.next(MainActivity.class);
		OrderEntity filed = filedOrders().get(0);
		assertEquals(0, filed.getStatus());
		assertEquals(1, filed.getEvaluate());
		List<?> blacklist = (List<?>) SharedUtil.string2object(prefs().getString(account + "stpttcall_blacklist", ""));
		assertEquals(plate, ((BlacklistEntity) blacklist.get(0)).getNumber());
	}

	@Test
	public void aRefusedRatingGivesTheButtonBack() throws Exception {
		DriverActivity ride = arrived();
		Evaluate earlier = new Evaluate(); // rated already, from another phone
		earlier.setAccount(account);
		earlier.setOrderNum(MyApplication.newOrderEntity.getOrderId());
		earlier.setEvaluate(5);
		// The server now holds a rating for the order, so the app's request fails.
		EvaluateResource.getSingleton(app).evaluate(earlier);
		((RatingBar) ride.findViewById(R.id.ratingBar)).setRating(4);
		click(ride, R.id.bt_confirm);
		waitToast("评价失败");
		// After the failure the button is enabled again and nothing is blacklisted.
		assertTrue(ride.findViewById(R.id.bt_confirm).isEnabled());
		assertEquals("", prefs().getString(account + "stpttcall_blacklist", ""));
	}

	@Test
	public void myOrdersShowStarsOrTheReasonCallTheDriverAndDelete() throws Exception {
		account = newAccount();
		// The lists are read under the account of the static order entity, so it is set before
		// launching.
		MyApplication.newOrderEntity.setAccount(account);
		List<OrderEntity> orders = new ArrayList<>();
		// The first order has rating 4 and is done; the second has no rating and carries the
		// reason shown when cancelled.
		orders.add(new OrderEntity("梅州人民广场", "江滨公园", "2026-12-16 09:00", "1", "张伟", "粤M·12345",
				"公司", "13800000001", 4, 0, ""));
		orders.add(new OrderEntity("梅州人民广场", "嘉应学院", "2026-12-16 10:00", "2", "李强", "粤M·23456",
				"公司", "13800000002", 0, 1, "原因: 计划有变"));
		prefs().edit().putString(account + "stpttcall_order", SharedUtil.object2string(orders)).commit();

		MyOrderActivity list = Host.launch(MyOrderActivity.class);
		ListView rows = list.findViewById(R.id.lv_order);
		tapRow(rows, 0);
		OrderActivity done = Host.next(OrderActivity.class);
		assertEquals("粤M·12345", text(done, R.id.tv_platenumber));
		ImageView fourth = done.findViewById(R.id.iv_rating4);
		// Rating 4 means the fourth image uses the filled star drawable.
		assertEquals(R.drawable.star, shadowOf(fourth.getDrawable()).getCreatedFromResId());
		click(done, R.id.imageView7);
		assertEquals("tel:13800000001", shadowOf(app).getNextStartedActivity().getDataString());

		tapRow(rows, 1);
		OrderActivity cancelled = Host.next(OrderActivity.class);
		assertEquals(View.VISIBLE, cancelled.findViewById(R.id.rl_cancel).getVisibility());
		assertEquals("原因: 计划有变", text(cancelled, R.id.tv_cancel));

		// Long-press and confirm on the first row delete it from the list and from storage,
		// leaving order 2 first.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		click(dialog(), R.id.textView);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("2", filedOrders().get(0).getOrderId());
	}

	@Test
	public void blacklistShowsThePlates() throws Exception {
		// This local account hides the field; the screen reads the list under the order entity's
		// account.
		String account = newAccount();
		MyApplication.newOrderEntity.setAccount(account);
		List<BlacklistEntity> plates = new ArrayList<>();
		plates.add(new BlacklistEntity("粤M·34567"));
		prefs().edit().putString(account + "stpttcall_blacklist", SharedUtil.object2string(plates)).commit();
		BlacklistActivity blacklist = Host.launch(BlacklistActivity.class);
		ListView rows = blacklist.findViewById(R.id.lv_blacklist);
		// The row is asked of the adapter directly rather than found on screen.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("粤M·34567", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
	}

	@Test
	public void storedListsThatCannotBeReadOpenEmpty() {
		String account = newAccount();
		MyApplication.newOrderEntity.setAccount(account);
		// Every list key holds text that cannot be deserialised; each screen reading one must
		// still open, empty where it shows a list.
		for (String list : new String[] { "order", "blacklist", "home", "company" }) {
			prefs().edit().putString(account + "stpttcall_" + list, "不是列表").commit();
		}
		assertEquals(0, ((ListView) Host.launch(MyOrderActivity.class).findViewById(R.id.lv_order)).getCount());
		assertEquals(0, ((ListView) Host.launch(BlacklistActivity.class).findViewById(R.id.lv_blacklist)).getCount());
		// These two only have to launch without crashing.
		Host.launch(OftenAddrActivity.class);
		Host.launch(AddressActivity.class);
	}
}
