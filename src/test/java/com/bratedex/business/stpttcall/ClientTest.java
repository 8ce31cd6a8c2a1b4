/*
 * Exercises the app's data layer without its screens. One test makes a background task throw and
 * waits for its stack trace to reach the server's log file. Another places orders through TaxiBiz,
 * has cars accept them through the AppTest helpers, and checks what check, the wait-order
 * broadcast and GetOrderResource report.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bratedex.business.stpttcall.biz.BaseAsyncTask;
import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.biz.UpdateBiz;
import com.bratedex.business.stpttcall.entity.DriverEntity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetOrder;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.GetOrderResource;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The error report and the REST data client for other callers. */
public class ClientTest extends AppTest {

	@Test
	public void aTaskThatThrowsSendsItsStackTraceToTheLogService() {
		new UpdateBiz(app, 0); // sets the data service's address, as the app's start does
		String marker = "坏了 " + System.nanoTime();
		// The task throws from doBackgroundWork; the unique marker lets the log search match this
		// exception only.
		new BaseAsyncTask<Void, Void, String>(app) {
			@Override
			protected String doBackgroundWork(Void... params) {
				throw new IllegalStateException(marker);
			}
		}.execute();
		Path log = Paths.get("target/stub-server.log");
		// The report goes out asynchronously, so the log file is polled until it contains the
		// exception line; a read error counts as not yet.
		Host.waitFor(() -> {
			try {
				return Files.exists(log) && new String(Files.readAllBytes(log), StandardCharsets.UTF_8)
						.contains("java.lang.IllegalStateException: " + marker);
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * Registers the account and places one order between two fixed addresses; the new order's id
	 * is read back from MyApplication.newOrderEntity, where newOrder leaves it.
	 */
	private String newOrder(String account) {
		TaxiBiz biz = new TaxiBiz(app);
		biz.register(account, PWD);
		biz.newOrder(account, "梅江区梅松路100号", 116.128, 24.318, "梅江区江北梅江二路", 116.114, 24.288, 0, "");
		return MyApplication.newOrderEntity.getOrderId();
	}

	@Test
	public void aFreeCarAcceptsAWaitingOrderAndCheckFindsItsDriver() throws Exception {
		// Collects every SPEEDTALKCALL_WAIT_ORDER broadcast, so the driver that check reports can
		// be inspected.
		List<Intent> heard = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, new IntentFilter("SPEEDTALKCALL_WAIT_ORDER"));
		String account = newAccount();
		String orderId = newOrder(account);
		TaxiBiz biz = new TaxiBiz(app);
		// check returns true while no car has taken the order.
		assertTrue(biz.check(account, orderId)); // nobody yet: keep polling

		String car = accept(orderId);
		assertTrue(accept(car, newOrder(newAccount())) != 0); // the car is busy now
		assertTrue(accept(car, orderId) != 0); // and the order taken

		// Once a car holds the order, check returns false; idling then delivers its broadcast,
		// which carries 101 and the driver.
		assertFalse(biz.check(account, orderId));
		Host.idle();
		Intent found = heard.get(0);
		assertEquals(101, found.getIntExtra("data", -1));
		DriverEntity driver = (DriverEntity) found.getSerializableExtra("driver");
		assertTrue(driver.getKabNum().startsWith("粤M"));

		GetOrder get = new GetOrder();
		get.setAccount(account);
		GetOrderResource orders = GetOrderResource.getSingleton(app);
		assertEquals(orderId, orders.get(get).mData.getOrderNum());
		// After acceptance the server reports the order under this account with status 2.
		assertEquals(2, orders.get(get).mData.getStatus());

		serverUnreachable(); // the service moves: every call after this asks the new address
		// Constructing TaxiBiz again carries the changed server_ip to the resource, which then
		// reports the failure through mIsSuccess rather than throwing.
		new TaxiBiz(app);
		assertFalse(GetOrderResource.getSingleton(app).get(get).mIsSuccess);
	}
}
