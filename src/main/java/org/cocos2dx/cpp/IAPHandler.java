/*
 * Shows each message's text as a long toast and logs it. The handler is bound to the main looper,
 * so this runs on the main thread whichever thread sends the message.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows the user the text that IAPListener's messages carry.
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String, or this cast throws.
		Log.i("IAPHandler", (String) msg.obj);
		Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
	}
}
