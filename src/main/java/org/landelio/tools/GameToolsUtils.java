/*
 * Static helpers for a game client. They read channel and app settings from AppConfig, build a
 * readable device description, and record server and role details in the RoleInfo singleton. Each
 * role or server update stores its values first and then notifies the single RoleInfoInterface
 * registered through setOnRoleInfoInterface; with none registered, the values are stored without
 * notification. init must supply a Context before getDeviceInfo runs, because the app version is
 * read through it.
 */
package org.landelio.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lib.utils.AppConfig;

import org.cocos2dx.helper.Logger;

public class GameToolsUtils {

	private static Context context = null;

	public static void init(Context app) {
		context = app;
	}

	private static final String TAG = "XxWanHelper";

	/**
	 * Returns the package's versionName rather than its numeric code, or "-1" when the package
	 * manager cannot find this package.
	 */
	private static String getVersionCode() {

		String versionCode = "-1";
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			
			versionCode = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 系统版本名称 // SDK版本 // 设备型号
	 * 
	 * @return
	 */
	public static String getDeviceInfo() {
		String systemVersion = Build.VERSION.RELEASE;
		// Build.VERSION.SDK holds the API level as a string.
		String sdk = Build.VERSION.SDK;
		String model = Build.MODEL;

		String appVersion = getVersionCode();

		String platForm = getPatformId();

		return String.format(
				"系统版本：%s，系统代号：%s, 设备型号：%s，App版本：%s，平台：%s", systemVersion,
				sdk, model, appVersion, platForm);
	}

	public static String getPlatFormName() {
		return AppConfig.platFormName;
	}

	/**
	 * AppConfig.patformId; every call also writes a log line.
	 */
	public static String getPatformId() {
		String sResult = AppConfig.patformId;
		Logger.log(TAG, "patformid == chanel_id == " + sResult);
		return sResult;
	}

	public static String getPlatAppId() {
		return AppConfig.appID;
	}

	public static boolean hasUserCenter() {
		return AppConfig.hasUserCenter;
	}

	public static boolean hasLogout() {
		return AppConfig.hasLogout;
	}

	public static String getMyAppId() {
		return AppConfig.myAppId;
	}

	public static void initServiceInfo(String serverId, String serverName) {
		
		RoleInfo.getInstance().setServiceId(serverId);
		RoleInfo.getInstance().setServiceName(serverName);
		
		if (mRoleInfoInterface != null) {
			mRoleInfoInterface.initServiceInfoComplete();
		}

	}

	public static void sendRoleLevel(int roleLevel) {

		// Levels are stored as strings, so 35 becomes "35".
		RoleInfo.getInstance().setRoleLevel("" + roleLevel);
		
		if (mRoleInfoInterface != null) {
			mRoleInfoInterface.sendRoleLevelComplete();
		}
		
	}
		
	public static void createRole(String roleId, String roleName) {

		RoleInfo.getInstance().setRoleId(roleId);
		RoleInfo.getInstance().setRoleName(roleName);

		if (mRoleInfoInterface != null) {
			mRoleInfoInterface.createRoleComplete();
		}

	}

	public static void upgradeRole(String roleId, String roleName, int level) {

		RoleInfo.getInstance().setRoleId(roleId);
		RoleInfo.getInstance().setRoleName(roleName);
		RoleInfo.getInstance().setRoleLevel("" + level);

		if (mRoleInfoInterface != null) {
			mRoleInfoInterface.upgradeRole();
		}

	}

	/**
	 * Sets id, name, level and diamond count together before one notification, so diamond 120 is
	 * stored as "120".
	 */
	public static void uploadRoleAeaServiceInfo(String roleId, String roleName, int level, int diamond) {
		
		RoleInfo.getInstance().setRoleId(roleId);
		RoleInfo.getInstance().setRoleName(roleName);
		RoleInfo.getInstance().setRoleLevel("" + level);
		RoleInfo.getInstance().setDiamond("" + diamond);
		
		if (mRoleInfoInterface != null) {
			mRoleInfoInterface.uploadRoleAeaServiceInfo();
		}

	}
	
	
	/**
	 * Implemented by the host to learn when a RoleInfo update has been stored; each method matches
	 * one of the static update calls above.
	 */
	public interface RoleInfoInterface {

		public void sendRoleLevelComplete();
		public void uploadRoleAeaServiceInfo();
		public void createRoleComplete();
		public void upgradeRole();
		public void initServiceInfoComplete();

	}
	
	private static RoleInfoInterface mRoleInfoInterface;
	/**
	 * Replaces any earlier listener, and passing null stops the notifications.
	 */
	public static void setOnRoleInfoInterface(RoleInfoInterface roleInfoInterface) {

		mRoleInfoInterface = roleInfoInterface;
	}

	
}
