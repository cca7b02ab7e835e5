/*
 * Connects a Cocos2d-x game to a third-party game SDK for initialization, login, payment, exit and
 * role reporting. The public static entry points post Runnables to the stored Activity's UI
 * thread, and the SDK calls are made there. Each SDK callback wraps its outcome in a NoticeHandle
 * and posts it to the GL thread through the Cocos2dxHelperListener. There the native
 * DreamSDKNoticeHandle receives a notification type number, a state code and an info string. init
 * must run before any method that reaches the SDK, because those methods dereference the stored
 * Activity and listener without further setup.
 */
package org.cocos2dx.sdkhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.lang.ref.WeakReference;

import org.cocos2dx.helper.GameHelper;
import org.cocos2dx.helper.Logger;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.landelio.tools.GameToolsUtils;
import org.landelio.tools.RoleInfo;
import org.landelio.tools.SdkListener;

public class XxWanHelper {

	private static final String TAG = "XxWanHelper";

	private static int PlatFormId = 0;
	/**
	 * Set only inside the SDK init callback on code 0, so the success notice goes out once and
	 * later sdkInit calls skip re-initialization.
	 */
	private static boolean isInit = false;

	/**
	 * When set, a successful init is reported to this listener instead of posting the native
	 * InitSDK notice.
	 */
	private static SdkListener listener = null;

	public static void setSdkListener(SdkListener listener) {
		XxWanHelper.listener = listener;
	}

	/**
	 * Receives every NoticeHandle, so results reach native code on the GL thread rather than on
	 * the SDK's callback thread.
	 */
	private static Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener = null;

	/**
	 * Held weakly so this static class does not keep the Activity alive; get() returns null once
	 * the Activity has been collected.
	 */
	private static WeakReference<Activity> mActivity;

	/**
	 * Reset before each pay request and set on status 0, so a later user-exit status (-500) in the
	 * same payment does not also report failure.
	 */
	private static boolean paySucceeded = false;

	/**
	 * Stores the GL-thread dispatcher and the Activity that the other entry points use, and turns
	 * Logger debug output off.
	 */
	public static void init(Cocos2dxHelper.Cocos2dxHelperListener listener, Activity activity) {
		Logger.log(TAG, "init(Cocos2dxHelperListener listener, Activity activity) ");
		cocos2dxHelperListener = listener;
		mActivity = new WeakReference<Activity>(activity);
		Logger.DEBUG = false;
		// Role events from GameToolsUtils are routed to roleInfoInterface from here on.
		GameToolsUtils.setOnRoleInfoInterface(roleInfoInterface);
	}

	/**
	 * The first call runs the SDK init on the UI thread and reports through its callback. Once
	 * isInit is set, a call posts an InitSDK notice with state 0 directly, without touching the
	 * SDK.
	 */
	public static void sdkInit() {

		if (!isInit)
			mActivity.get().runOnUiThread(sdkInit);
		else {
			EDreamSDKNotificationType type = EDreamSDKNotificationType.EDreamSDKNotificationInitSDK;
			NoticeHandle initHandle = new NoticeHandle(type, 0, "");
			cocos2dxHelperListener.runOnGLThread(initHandle);
		}
	}

	static Runnable sdkInit = new Runnable() {

		@Override
		public void run() {

			ucSdkInit();
		}
	};

	/**
	 * Registers the logout listener first, then calls initSDK. In the logout listener, status -10
	 * reruns this method and status 0 posts a Logout notice with state 1. In the init callback,
	 * code 0 marks the SDK initialized once and code -100 posts InitSDK with state 0. Any other
	 * code posts nothing.
	 */
	private static void ucSdkInit() {
		try {  
		    
		    UCGameSDK.defaultSDK().setLogoutNotifyListener(  
		        new UCCallbackListener<String>() {  
		  
		            @Override  
		            public void callback(int statuscode, String msg) {  
		            	String s = "游戏接收到用户退出通知。" + msg + statuscode;
		            	Log.e("UCGameSDK", s);    
		            	// SDK not initialized: run the initialization again
		            	if( statuscode == -10 ){
		            		ucSdkInit();
		            	}
		            	// Logged out: the game leaves its session
		            	if( statuscode == 0 ){
		            		NoticeHandle logoutHandle = new NoticeHandle(EDreamSDKNotificationType.EDreamSDKNotificationLogout, 1, "");
		            		cocos2dxHelperListener.runOnGLThread(logoutHandle);
		            	}
		            }  
		    });  
		} catch (UCCallbackListenerNullException e) {  
			e.printStackTrace();
		}  
		
		try {

			// The fixed ids and the feature switch are the parameters passed to initSDK below,
			// along with the orientation and login UI settings made on the SDK singleton.
			GameParamInfo gpi = new GameParamInfo();

			gpi.setCpId(0);
			gpi.setGameId(557578);
			gpi.setServerId(0);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(mActivity.get(), UCLogLevel.DEBUG, false, gpi,
					new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {

					Logger.log(TAG, "UCGameSDK初始化接口返回数据 msg:" + msg
							+ ",code:" + code + ",debug:false\n");

					switch (code) {
					case 0:
						Logger.log(TAG, "SDK 初始化成功!");	
						if(!isInit){
							isInit = true;
							
							if(listener!=null){
								listener.sdkInitSuccess();
							}else{
								EDreamSDKNotificationType type = EDreamSDKNotificationType.EDreamSDKNotificationInitSDK;
								NoticeHandle initHandle = new NoticeHandle(type, 1, "");
								cocos2dxHelperListener.runOnGLThread(initHandle);						
							}						
						}						
						break;

					case -100:
						Logger.log(TAG, "SDK 初始化失败！");
						// This failure notice is posted even if an earlier init had succeeded,
						// because the case does not check isInit.
						EDreamSDKNotificationType type = EDreamSDKNotificationType.EDreamSDKNotificationInitSDK;
						NoticeHandle initHandle = new NoticeHandle(type, 0, "");
						cocos2dxHelperListener.runOnGLThread(initHandle);
						break;
					}

				}
			});

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Only schedules the login UI; the result arrives later as a Login notice posted from the SDK
	 * callback.
	 */
	public static void sdkLogin() {

		mActivity.get().runOnUiThread(showLogin);
		Logger.log(TAG, "sdkLogin");
	}

	static Runnable showLogin = new Runnable() {

		@Override
		public void run() {

			try {

				UCGameSDK.defaultSDK().login(mActivity.get(),
						new UCCallbackListener<String>() {

					@Override
					public void callback(int code, String data) {

						NoticeHandle loginHandle = null;
						EDreamSDKNotificationType type;
						// Code -10 posts Login with state 0 and code 0 posts state 1 with the
						// session string. Other codes leave loginHandle null, so the check below
						// posts nothing.
						switch (code) {
						case -10:
							type = EDreamSDKNotificationType.EDreamSDKNotificationLogin;
							loginHandle = new NoticeHandle(type, 0, "");
							break;
						case 0:
							String sid = UCGameSDK.defaultSDK().getSid();
							Logger.log(TAG, "data = " + data);
							// For a session id "abc" and current time T in milliseconds this gives
							// "abc$abc$T$0$abc".
							String des = sid + "$" + sid + "$"
									+ System.currentTimeMillis() + "$" + 0
									+ "$" + sid;
							Logger.log(TAG, "des=" + des);
							type = EDreamSDKNotificationType.EDreamSDKNotificationLogin;
							loginHandle = new NoticeHandle(type, 1, des);

							// The floating button is created only after a successful login, on the
							// same UI thread as the login callback.
							createFloatWindow();
							break;
						default:
							break;
						}
						if (loginHandle != null)
							cocos2dxHelperListener.runOnGLThread(loginHandle);
					};
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
				Logger.log(TAG, "登录异常"+e.getMessage());

			}

		}
	};

	private static void createFloatWindow() {
		try {
			UCGameSDK.defaultSDK().createFloatButton(mActivity.get(),
					new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {
					Logger.log(TAG, "创建悬浮窗 statuccode = " + statuscode
							+ ",data=" + data);
				}
			});
			UCGameSDK.defaultSDK().showFloatButton(mActivity.get(), 100,
					50, true);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, "创建悬浮窗"+e.getMessage());
		}
	}

	/**
	 * 发出登出的消息请求
	 * **/
	public static void sdkLogout() {
		Logger.log(TAG, "sdkLogout");
		mActivity.get().runOnUiThread(doLogout);
	}

	static Runnable doLogout = new Runnable() {

		@Override
		public void run() {
		}
	};

	/**
	 * 登出逻辑的调用
	 * **/
	public static void logout() {

		Logger.log(TAG, "logout ... ");

	}

	
	/**
	 * Passes all arguments unchanged to sdkPay.
	 */
	public static void Pay(String backUrl, String backInfo, String UserId,
			String UserName, int pId, float amount) {
		sdkPay(backUrl, backInfo, UserId, UserName, pId, amount);
	}

	/**
	 * 支付
	 * 
	 * @param pID
	 *            道具编码
	 * **/
	public static void sdkPay(final String backUrl, final String backInfo,
			String UserId, String UserName, final int pID, final float amount) {

		Logger.log(TAG, "sdkPay 支付：" + "backUrl=" + backUrl + ",backInfo="
				+ backInfo + ",UserId=" + UserId + ",UserName=" + UserName
				+ ",pID=" + pID + ",amount=" + amount);
		// The request is built and sent on the UI thread. UserId and UserName are only logged;
		// role id, name and level come from the RoleInfo singleton.
		mActivity.get().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The switch has only a default branch, so every pID follows the same path.
				switch (pID) {
				default:
					PaymentInfo pInfo = new PaymentInfo();
					// Built by string concatenation. With platform id P, app id A, backUrl "U" and
					// backInfo "B" it reads {"platform_id":P,"callback_url":"U","app_id":A
					// ,"callbackInfo":"B" }.
					String jsonStr = "{\"platform_id\":"
							+ GameToolsUtils.getPatformId()
							+ ",\"callback_url\":\"" + backUrl
							+ "\",\"app_id\":"
							+ GameToolsUtils.getMyAppId() + " ,"
							+ "\"callbackInfo\":\"" + backInfo + "\"" + " }";
					pInfo.setCustomInfo(jsonStr);
					pInfo.setServerId(0);
					pInfo.setRoleId( RoleInfo.getInstance().getRoleId() );
					pInfo.setRoleName(RoleInfo.getInstance().getRoleName());
					pInfo.setGrade(RoleInfo.getInstance().getRoleLevel());
					pInfo.setAmount(amount);
					Logger.log(TAG, "pInfo = " + pInfo.toString());

					try {
						// Cleared before each request so a success flag from an earlier payment
						// cannot suppress this payment's failure notice.
						paySucceeded = false;
						UCGameSDK.defaultSDK().pay(mActivity.get(), pInfo,
								new UCCallbackListener<OrderInfo>() {
							@Override
							public void callback(int statuscode,
									OrderInfo orderInfo) {
								// Status -10 reports failure. Status 0 reports success with
								// backInfo as the info string, so the native side can match the
								// order. Status -500 reports failure only if this payment had not
								// already succeeded. Other statuses post nothing.
								Logger.log(TAG, "statuscode = "
										+ statuscode);
								if (statuscode == -10) {
									Logger.log(TAG,
											"UCGameSDKStatusCode.NO_INIT");
									
									payFailed();
								}

								if (statuscode == 0) {
									paySucceeded = true;
									Logger.log(TAG,
											"UCGameSDKStatusCode.SUCCESS");
									String orderId = orderInfo.getOrderId();
									float orderAmount = orderInfo
											.getOrderAmount();
									int payWay = orderInfo.getPayWay();
									String payWayName = orderInfo
											.getPayWayName();
									Logger.log(TAG, "orderId = " + orderId
											+ ",orderAmount = "
											+ orderAmount + ",payWay="
											+ payWay + ",payWayName="
											+ payWayName);
									EDreamSDKNotificationType type = EDreamSDKNotificationType.EDreamSDKNotificationPay;
									NoticeHandle payHandle = new NoticeHandle(
											type, 1, backInfo);
									cocos2dxHelperListener
									.runOnGLThread(payHandle);
								}
								if (statuscode == -500) {
									Logger.log(TAG,
											"UCGameSDKStatusCode.PAY_USER_EXIT");	
									
									if(!paySucceeded){
										payFailed();
									}								
								}
							}

						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
						payFailed();
					}

					break;
				}

			}
		});
	}
	/**
	 * Posts a Pay notice with state 0 and an empty info string to the GL thread.
	 */
	private static void payFailed(){
		EDreamSDKNotificationType type = EDreamSDKNotificationType.EDreamSDKNotificationPay;
		NoticeHandle payHandle = new NoticeHandle(
				type, 0, "");
		cocos2dxHelperListener
		.runOnGLThread(payHandle);
	}

	/**
	 * The scheduled Runnable only logs; no SDK screen is opened.
	 */
	public static void showUserCenter() {

		mActivity.get().runOnUiThread(doShowCenter);
	}

	static Runnable doShowCenter = new Runnable() {

		@Override
		public void run() {

			Logger.log(TAG, "user center");

		}
	};

	/**
	 * Runs the SDK exit flow on the UI thread; what happens next depends on the code in its
	 * callback.
	 */
	public static void gameExit() {

		mActivity.get().runOnUiThread(doGameEnd);

	}

	static Runnable doGameEnd = new Runnable() {

		@Override
		public void run() {

			Logger.log(TAG, "doGameEnd");
			UCGameSDK.defaultSDK().exitSDK(mActivity.get(),
					new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					// Code -703 leaves the game running. Code -702 removes the floating button and
					// then ends the process with System.exit(0).
					if (-703 == code) {

					} else if (-702 == code) {
						UCGameSDK.defaultSDK().destoryFloatButton(mActivity.get());
						System.exit(0);
					}
				}
			});
		}
	};

	public static void doEndGame() {

		Logger.log(TAG, "doEndGame sdkDestory");
	}

	/**
	 * 要跟SDK相关的活动生命周期
	 * **/
	public static void onResume() {

		Logger.log(TAG, "onResume");
	}

	public static void onPause() {

		Logger.log(TAG, "onPause");
	}

	public static void onStop() {

		Logger.log(TAG, "onStop");
	}

	/**
	 * Unlike the other lifecycle hooks here, which only log, this one also stops the screen
	 * broadcast receiver.
	 */
	public static void onDestory() {

		Logger.log(TAG, "onDestory");

		GameHelper.stopScreenBroadcastReceiver();
	}

	public static void onConfigurationChanged(Configuration newConfig) {

		Logger.log(TAG, "onConfigurationChanged");
	}

	public static void onSaveInstanceState(Bundle outState) {

		Logger.log(TAG, "onSaveInstanceState");
	}

	public static void onNewIntent(Intent intent) {

		Logger.log(TAG, "onNewIntent");
	}

	/**
	 * getValue() gives the number passed to native code: Login 1, Logout 2, Pay 3, Pause 4, Role
	 * 5, InitSDK 6.
	 */
	enum EDreamSDKNotificationType {

		EDreamSDKNotificationLogin(1), EDreamSDKNotificationLogout(2), EDreamSDKNotificationPay(
				3), EDreamSDKNotificationPause(4), EDreamSDKNotificationRole(
						5), EDreamSDKNotificationInitSDK(6);

		private final int value;

		private EDreamSDKNotificationType(int value) {

			this.value = value;
		}

		public int getValue() {

			return value;
		}
	}

	/**
	 * Implemented in native code and called here only from NoticeHandle.run, which runs on the GL
	 * thread.
	 */
	private static native void DreamSDKNoticeHandle(int type, int state,
			String info);

	/**
	 * Carries one result whose fields are final, so the SDK callback thread that builds it and the
	 * GL thread that runs it see the same values.
	 */
	static class NoticeHandle implements Runnable {

		final EDreamSDKNotificationType eType;
		final int state;
		final String infoStr;

		NoticeHandle(EDreamSDKNotificationType type, int stateCode, String info) {

			eType = type;
			state = stateCode;
			infoStr = info;
		}

		@Override
		public void run() {

			DreamSDKNoticeHandle(eType.getValue(), state, infoStr);
		}
	}

	/**
	 * Registered with GameToolsUtils in init. Only uploadRoleAeaServiceInfo calls the SDK, while
	 * the other callbacks just log.
	 */
	private static GameToolsUtils.RoleInfoInterface roleInfoInterface = new GameToolsUtils.RoleInfoInterface() {
		/**
		 * 创建角色信息
		 */
		public void createRoleComplete() {
			Logger.log(TAG, "========createRoleComplete");
		}

		/**
		 * 区服信息
		 */
		public void initServiceInfoComplete() {
			Logger.log(TAG, "========initServiceInfoComplete");
		}

		/**
		 * 角色升级信息
		 */
		public void sendRoleLevelComplete() {
			Logger.log(TAG, "========sendRoleLevelComplete");
		}

		/**
		 * 角色升级信息
		 */
		public void upgradeRole() {
			Logger.log(TAG, "========upgradeRole");
		}

		/**
		 * 角色进入游戏时，提交区服可选服务信息
		 */
		public void uploadRoleAeaServiceInfo() {
			Logger.log(TAG, "========uploadRoleAeaServiceInfo");
			// Reads the current RoleInfo snapshot and submits it under "loginGameRole". Any
			// exception is printed and swallowed, so the caller gets no failure signal.
			try {
				// 以下字段都是必须要有的
				JSONObject jsonExData = new JSONObject();
				// 角色ID
				jsonExData.put(
						"roleId",
						RoleInfo.getInstance().getRoleId());
				// 角色名称
				jsonExData.put(
						"roleName",
						RoleInfo.getInstance().getRoleName());
				// 角色等级
				jsonExData.put(
						"roleLevel",
						RoleInfo.getInstance().getRoleLevel());
				// 区ID
				jsonExData.put(
						"zoneId",
						RoleInfo.getInstance().getServiceId());
				// 区名称
				jsonExData.put("zoneName",
						RoleInfo.getInstance().getServiceName());
				// 调用游戏角色扩展数据接口
				UCGameSDK.defaultSDK().submitExtendData(
						"loginGameRole", jsonExData);
				Logger.log(TAG, "提交游戏扩展数据功能调用成功:"
						+ RoleInfo.getInstance().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

}
