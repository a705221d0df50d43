// Stand-in for the game's native side of SDKUtil.sendSDK (the cocos2d-x C++ is not rebuilt): a
// Robolectric shadow, enabled by robolectric.properties, that records and prints each call.
package org.cocos2dx.util;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKUtil.class)
public class ShadowSDKUtil {
	/** Each call's {sid, success}, in order. */
	public static final List<int[]> calls = new ArrayList<int[]>();

	@Implementation
	protected static void sendSDK(int sid, int success) {
		calls.add(new int[] { sid, success });
		System.out.println("sendSDK(" + sid + ", " + success + ")");
	}
}
