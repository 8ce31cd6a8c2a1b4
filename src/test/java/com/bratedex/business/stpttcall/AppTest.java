package com.bratedex.business.stpttcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.entity.AddressEntity;
import com.bratedex.business.stpttcall.view.LoginActivity;
import com.bratedex.business.stpttcall.view.MainActivity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.bratedex.business.stpttcall.view.OftenAddrOpiActivity;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Accept;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.AcceptResource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app tests share: the host started before each test and its activities destroyed
 * after it, accounts new to the server, and the user's taps and typing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static int seq = (int) (System.currentTimeMillis() / 1000 % 10000000);
	protected static final String PWD = "123456";
	protected Application app;

	@Before
	public void startHost() throws Exception {
		app = Host.start();
		MyApplication.isFirst = false;
	}

	@After
	public void stopHost() {
		Host.stop();
		System.clearProperty("stub.waitLimitSeconds");
	}

	protected static String newAccount() {
		return String.format("139%08d", ++seq);
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("stpttcall_shared", Context.MODE_PRIVATE);
	}

	/** Points the app at a machine where no server listens. */
	protected void serverUnreachable() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("server_ip", "127.0.0.2");
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		Host.idle();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The last dialog shown that holds a view with the given id. */
	protected static Dialog dialogWith(int id) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(id) != null) {
				found = d;
			}
		}
		return found;
	}

	protected static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		Host.idle();
	}

	protected static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitToast(String text) {
		Host.waitFor(() -> text.equals(toast()));
	}

	protected static void tapRow(ListView list, int position) {
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		Host.idle();
	}

	/** Opens the place picker from the given entry, taps the place at the row and confirms it. */
	protected static AddressEntity pick(Activity caller, int entry, int row) {
		click(caller, entry);
		return choose(caller, Host.next(OftenAddrOpiActivity.class), row);
	}

	/** Hands the place found by search to the picker and, once it heads the list, confirms it. */
	protected static void pickFound(Activity caller, OftenAddrOpiActivity pick, Activity search, String name) {
		Host.returnResult(pick, search);
		ListView places = pick.findViewById(R.id.lv_address);
		Host.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0
				&& ((AddressEntity) places.getAdapter().getItem(0)).getName().equals(name));
		click(pick, R.id.tv_confirm); // a place tapped before the map moved is no choice
		if (pick.isFinishing()) {
			throw new AssertionError("confirmed a place from the list before the map moved");
		}
		choose(caller, pick, 0);
	}

	private static AddressEntity choose(Activity caller, OftenAddrOpiActivity pick, int row) {
		ListView places = pick.findViewById(R.id.lv_address);
		tapRow(places, row);
		AddressEntity place = (AddressEntity) places.getAdapter().getItem(row);
		click(pick, R.id.tv_confirm);
		Host.returnResult(caller, pick);
		return place;
	}

	/** How often the voice said the text: the TTS stand-in logs what it speaks. */
	protected static int spoken(String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTSPlayer")) {
			n += item.msg.equals(text) ? 1 : 0;
		}
		return n;
	}

	/** The driver's side: the car takes the order; the server's code, 0 when taken. */
	protected int accept(String msId, String orderId) {
		Accept accept = new Accept();
		accept.setAccount("driver");
		accept.setMsId(msId);
		accept.setOrderNum(orderId);
		return AcceptResource.getSingleton(app).accept(accept).mData.getCode();
	}

	/** The first free car takes the order: its msId. */
	protected String accept(String orderId) {
		for (int car = 1; car <= 6; car++) {
			if (accept("1380000000" + car, orderId) == 0) {
				return "1380000000" + car;
			}
		}
		throw new AssertionError("no free car");
	}

	/** A new account registered on the server, logged in from the login screen: the map screen. */
	protected MainActivity loginMain(String account) {
		new TaxiBiz(app).register(account, PWD);
		LoginActivity login = Host.launch(LoginActivity.class);
		type(login, R.id.et_account, account);
		type(login, R.id.et_pwd, PWD);
		click(login, R.id.bt_login);
		MainActivity main = Host.next(MainActivity.class);
		Host.waitFor(() -> text(main, R.id.tv_origin1).length() > 0);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		Host.idle();
		return main;
	}
}
