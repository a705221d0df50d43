/*
 * Receives purchase SDK callbacks and turns each one into a status string, sent as a Message to
 * the IAPHandler with code 10000 for init, 10001 for billing and 10002 for query. Billing outcomes
 * also go to native code through SDKUtil.sendSDK on the GL thread. That call carries the
 * activity's SDK sid and a flag of 1 for codes 102 or 1001, and 0 for any other code. The billing,
 * query and unsubscribe callbacks dismiss the activity's progress dialog.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.nk.devilCastle.R;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.util.SDKUtil;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private AppActivity context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be an AppActivity, or this cast throws ClassCastException.
		this.context = (AppActivity) context;
		this.iapHandler=iapHandler;
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload(){

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		 // The reason text from Purchase.getReason goes to the handler as the message object.
		 Message msg=iapHandler.obtainMessage(10000);
		 msg.obj="初始化结果：" + Purchase.getReason(code);
		 msg.sendToTarget();
		
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result="订购结果：订购成功";
		Message msg=iapHandler.obtainMessage(10001);
		// For code 104 a dialog is shown and native code is told 0, while the message keeps the
		// default result text set above.
		if(code==104){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setMessage("已经购买成功，请勿重复购买");
			builder.show();
			// Posting to the GL thread runs the native call on the cocos2d-x GL thread instead of
			// the callback's thread.
			AppActivity.instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					SDKUtil.sendSDK(context.getSdkSid(),0);
				}
			});
		}else{
			// Codes 102 and 1001 report 1; details are appended only when the map holds them.
			if (code == 102 || code == 1001) {
				if (arg1 != null) {
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
				}

				AppActivity.instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						SDKUtil.sendSDK(context.getSdkSid(),1);
					}
				});
		} else {
			// Any other code replaces the default text with the SDK reason and reports 0 to native
			// code.
			result = "订购结果：" + Purchase.getReason(code);
			AppActivity.instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					SDKUtil.sendSDK(context.getSdkSid(),0);
				}
			});
		}
	    }
			// Runs after every billing branch, so the dialog closes and the handler gets one 10001
			// message per callback.
			context.dismissProgressDialog();
			System.out.println(result);
			msg.obj=result;
			msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		String result;
		Message msg=iapHandler.obtainMessage(10002);
		if(code == 101) {

			result = "查询成功,该商品已购买";
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		// Only code 101 appends the order details, each one only when it is present and not blank.
		if (code == 101) {
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}

		System.out.println(result);
		msg.obj=result;
		msg.sendToTarget();
		context.dismissProgressDialog();
    }

	@Override
	public void onUnsubscribeFinish(int code){
		
		
		// The result text is only printed, not sent to the handler.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
}
