/*
 * Lets the game's native side buy items through the static order method, which always works
 * through the last created activity. order runs on the UI thread, stores the sid, shows a progress
 * dialog and passes the paycode to Purchase with the one IAPListener made in onCreate. When the
 * purchase SDK answers, the sid reaches SDKUtil.sendSDK and dismissProgressDialog closes the
 * dialog, as the tests show.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.os.Bundle;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity instance;

	private IAPListener iapListener;
	private ProgressDialog progressDialog;
	private int sdkSid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before Purchase init runs. order throws NullPointerException if no activity has been
		// created yet.
		instance = this;
		iapListener = new IAPListener(this, new IAPHandler(this));
		Purchase.getInstance().init(this, iapListener);
	}

	/**
	 * Called by the game's native side to buy item sid; the result goes back through SDKUtil.sendSDK.
	 */
	public static void order(final int sid, final String paycode) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// There is only one sid field, so an order placed before the previous one is
				// answered replaces that order's sid.
				instance.sdkSid = sid;
				instance.progressDialog = ProgressDialog.show(instance, null, "请稍候...");
				Purchase.getInstance().order(instance, paycode, instance.iapListener);
			}
		});
	}

	public int getSdkSid() {
		return sdkSid;
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
