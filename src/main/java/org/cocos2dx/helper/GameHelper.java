/*
 * Connects the Android activity to the native game. init stores the engine's GL-thread listener
 * and a weak reference to the activity. It also gives the activity and its icon to AlarmHelper and
 * registers a receiver that raises the lock flag on screen-off; callers read and clear that flag
 * through isLockSrceen and setLockSrceen. resume and handleLowMemory send their native calls
 * through the listener so they run on the GL thread. endGame finishes the activity and kills the
 * process. init must run first, because those three methods use the listener or the reference
 * without a null check.
 */
package org.cocos2dx.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 游戏辅助类: 锁屏监听、网络检查、通知游戏恢复和释放内存、结束游戏
 */
public class GameHelper {

	private static Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener = null;

	/**
	 * Weak, so this static field does not keep a destroyed activity alive; get() can then give
	 * null, which is checked before use.
	 */
	private static WeakReference<Activity> mActivity;

	// 锁屏后置为 true, 下次 onResume 时恢复游戏
	private static boolean isLockSrceen = false;

	private static BroadcastReceiver screenReceiver = null;

	public static void init(Cocos2dxHelper.Cocos2dxHelperListener listener, Activity activity) {
		cocos2dxHelperListener = listener;
		mActivity = new WeakReference<Activity>(activity);
		// 体力提醒用当前的 activity 和应用图标
		AlarmHelper.getInstance().setActivity(activity);
		AlarmHelper.getInstance().setNotifyIcon(activity.getApplicationInfo().icon);

		screenReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					setLockSrceen(true);
				}
			}
		};
		// Registered on the activity itself, so stopScreenBroadcastReceiver must unregister it
		// from that same activity.
		activity.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public static void stopScreenBroadcastReceiver() {
		Activity activity = mActivity == null ? null : mActivity.get();
		if (activity != null && screenReceiver != null) {
			activity.unregisterReceiver(screenReceiver);
			// Cleared so that a second call does nothing.
			screenReceiver = null;
		}
	}

	public static boolean isLockSrceen() {
		return isLockSrceen;
	}

	public static void setLockSrceen(boolean lock) {
		isLockSrceen = lock;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 通知游戏恢复
	 */
	public static void resume() {
		cocos2dxHelperListener.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeResume();
			}
		});
	}

	/**
	 * 内存不足, 通知游戏释放内存
	 */
	public static void handleLowMemory() {
		cocos2dxHelperListener.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeHandleLowMemory();
			}
		});
	}

	public static void endGame() {
		Activity activity = mActivity.get();
		if (activity != null) {
			activity.finish();
		}
		// Runs even when the activity is already gone, so no static or native state outlives
		// endGame.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static native void nativeResume();

	private static native void nativeHandleLowMemory();
}
