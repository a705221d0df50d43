// Stand-in for the purchase SDK's billing service. It takes no payment: every order is answered
// unpaid, and nothing in it answers paid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int ORDER_UNPAID = 401;
	private static Purchase instance;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/**
	 * Answers after order() returns, as the SDK does once its pay screen closes.
	 */
	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(ORDER_UNPAID, null);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_UNPAID:
			return "未付费，订购失败";
		default:
			return String.valueOf(code);
		}
	}
}
