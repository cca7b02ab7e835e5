package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. Every call
 * answers at once and is logged under the tag UCGameSDK with what it received. Calls answer -10
 * before initSDK; init succeeds (0); login makes a new sid; pay answers unpaid (-500) unless a
 * test has called setPaid(true); exitSDK answers -703 (carry on playing); a test's userLogout tells
 * the logout listener 0.
 */
public class UCGameSDK {

	private static final String TAG = "UCGameSDK";
	private static final int NO_INIT = -10;

	private static UCGameSDK sdk = null;

	private boolean inited = false;
	private boolean paid = false;
	private String sid = null;
	private UCCallbackListener<String> logoutListener = null;

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	/** For tests only: whether the next payments are paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** For tests only: the player logs out in the SDK's own screens, and the game is told (0). */
	public void userLogout() {
		Log.i(TAG, "userLogout");
		sid = null;
		logoutListener.callback(0, "logout success");
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "setLogoutNotifyListener");
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK level=" + level + ",debug=" + debug + "," + info);
		inited = true;
		listener.callback(0, "init success");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "login");
		if (!inited) {
			listener.callback(NO_INIT, "no init");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "createFloatButton");
		listener.callback(inited ? 0 : NO_INIT, "");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.i(TAG, "showFloatButton x=" + x + ",y=" + y + ",visible=" + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	/** A paid order is answered 0, then -500 as the player leaves the pay screen. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + info);
		if (!inited) {
			listener.callback(NO_INIT, null);
			return;
		}
		if (paid) {
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "stand-in"));
		}
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(-703, "continue");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}
}
