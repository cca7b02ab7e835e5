package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. There is no GL thread here, so a runnable
 * for it runs at once on the caller's thread.
 */
public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

	@Override
	public void runOnGLThread(Runnable pRunnable) {
		// Real cocos2d-x queues the runnable on its GL view instead of running it here.
		pRunnable.run();
	}
}
