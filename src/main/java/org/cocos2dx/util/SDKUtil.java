/*
 * Declares sendSDK, a native hook reporting an SDK sid and success flag.
 */
package org.cocos2dx.util;

public class SDKUtil {
	public static native void sendSDK(int sid, int success);
}
