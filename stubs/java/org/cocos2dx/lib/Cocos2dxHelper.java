package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: only the listener that the project calls.
 */
public class Cocos2dxHelper {

	public interface Cocos2dxHelperListener {
		public void runOnGLThread(Runnable pRunnable);
	}
}
