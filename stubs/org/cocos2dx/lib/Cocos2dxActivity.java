// Stand-in for the cocos2d-x engine's activity: the engine and its GL thread are not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	/**
	 * The engine queues the runnable on its GL thread; this stand-in has none and runs it at once.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
