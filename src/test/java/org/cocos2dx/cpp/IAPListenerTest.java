/*
 * Calls a second IAPListener, built on the running activity, directly through its billing, query
 * and unsubscribe callbacks. It checks what reaches SDKUtil.sendSDK, that the order's progress
 * dialog closes, and what the user sees in toasts, an alert or standard output. The sid that is
 * sent comes from the latest AppActivity.order. Toasts appear only once assertShownToUser idles
 * the main looper, and that idle also runs the queued unpaid answer for every earlier order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.cocos2dx.util.ShadowSDKUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Calls IAPListener's callbacks as the SDK would, while an order's progress dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {
	private AppActivity activity;
	private IAPListener listener;

	@Before
	public void start() {
		// setupActivity also makes this activity AppActivity.instance, which the static order
		// method uses.
		activity = Robolectric.setupActivity(AppActivity.class);
		listener = new IAPListener(activity, new IAPHandler(activity));
	}

	/** Orders sid and returns its progress dialog, still showing: the stand-in's answer waits for the looper. */
	private Dialog order(int sid) {
		AppActivity.order(sid, "paycode");
		return ShadowDialog.getLatestDialog();
	}

	private void assertShownToUser(String text) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text, ShadowToast.showedToast(text));
	}

	/**
	 * Reads only the newest entry, because this class never clears the shared list. Call it before
	 * assertShownToUser, whose idle adds the queued unpaid answer, for example {11, 0} after order
	 * 11.
	 */
	private void assertLastSent(int sid, int success) {
		assertArrayEquals(new int[] { sid, success }, ShadowSDKUtil.calls.get(ShadowSDKUtil.calls.size() - 1));
	}

	@Test
	public void billing() {
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("LeftDay", "30");
		details.put("OrderId", "o1");
		details.put("Paycode", " ");
		details.put("TradeID", "t1");
		details.put("OrderType", "1");
		Dialog progress = order(11);
		listener.onBillingFinish(102, details);
		assertLastSent(11, 1);
		assertFalse(progress.isShowing());
		assertShownToUser("订购结果：订购成功,剩余时间 ： 30,OrderID ： o1,tradeID:t1,ORDERTYPE:1");

		progress = order(12);
		// Code 1001 must count as success even with null details.
		listener.onBillingFinish(1001, null);
		assertLastSent(12, 1);
		assertFalse(progress.isShowing());

		progress = order(13);
		// Code 104 sends success 0, yet it tells the user the item was already bought, in an alert
		// titled with the app name.
		listener.onBillingFinish(104, null);
		assertLastSent(13, 0);
		assertFalse(progress.isShowing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(com.nk.devilCastle.R.string.app_name), shadowOf(alert).getTitle());
		assertEquals("已经购买成功，请勿重复购买", shadowOf(alert).getMessage());
	}

	@Test
	public void query() {
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("OrderId", "o2");
		details.put("Paycode", "p2");
		Dialog progress = order(21);
		listener.onQueryFinish(101, details);
		assertFalse(progress.isShowing());
		assertShownToUser("查询成功,该商品已购买,OrderID ： o2,Paycode:p2");

		// No new order is placed here, because the earlier idle already ran order 21's queued
		// answer. An unknown code with null details still makes a toast showing the number.
		listener.onQueryFinish(9, null);
		assertShownToUser("查询结果：9");
	}

	@Test
	public void unsubscribe() throws Exception {
		Dialog progress = order(31);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured as UTF-8 and decoded with the same charset, so the Chinese text
		// compares intact. The finally block restores standard output even if the callback throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			listener.onUnsubscribeFinish(7);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("退订结果：7"));
		assertFalse(progress.isShowing());
	}
}
