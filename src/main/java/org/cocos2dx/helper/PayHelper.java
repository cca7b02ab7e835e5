/*
 * Keeps in static fields the activity and Cocos2dxHelper listener passed to init; both stay null
 * until init is called.
 */
package org.cocos2dx.helper;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PayHelper {

	static Activity mContext;
	
	static Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener;
	
	public static void init(Activity pContext,Cocos2dxHelper.Cocos2dxHelperListener pcocos2dxHelperListener) {
		mContext = pContext;
		cocos2dxHelperListener = pcocos2dxHelperListener;
	}
	
}
