/*
 * Starts AppActivity under Robolectric and checks the init toast and one order. Here the Purchase
 * class answers init at once and posts an unpaid answer (code 401) for every order. The order
 * should show a progress dialog at once, then send the item's sid with success 0 and close the
 * dialog once the main looper runs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.cocos2dx.util.ShadowSDKUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Before
	public void start() {
		// The list is static, so without this it would still hold calls from earlier tests.
		ShadowSDKUtil.calls.clear();
		Robolectric.setupActivity(AppActivity.class);
		// Runs the messages queued during onCreate, so the init result toast has already been
		// shown when each test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsInitResult() {
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderIsAnsweredUnpaid() {
		AppActivity.order(3, "30000000000001");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		// The unpaid answer is only posted to the looper, so nothing has been sent yet.
		assertTrue(ShadowSDKUtil.calls.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, ShadowSDKUtil.calls.size());
		assertArrayEquals(new int[] { 3, 0 }, ShadowSDKUtil.calls.get(0));
	}
}
