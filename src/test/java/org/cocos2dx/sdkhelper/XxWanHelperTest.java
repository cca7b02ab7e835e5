/*
 * Tests XxWanHelper, GameToolsUtils, LandeLioDialog and Logger against UCGameSDK. Each answer is
 * checked twice: by what the game heard, logged under the game tag as DreamSDKNoticeHandle with
 * type, state and info, and by what UCGameSDK logged under its own tag. XxWanHelper's isInit and
 * UCGameSDK's sdk are static, so @Before resets both by reflection and @After clears the SDK
 * listener; otherwise their state would carry into the next test.
 */
package org.cocos2dx.sdkhelper;

import static org.cocos2dx.hellocpp.LaunchHelloCpp.launch;
import static org.cocos2dx.hellocpp.LaunchHelloCpp.logged;
import static org.cocos2dx.hellocpp.LaunchHelloCpp.setFreeMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.cocos2dx.hellocpp.HelloCpp;
import org.cocos2dx.helper.Logger;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.landelio.tools.GameToolsUtils;
import org.landelio.tools.LandeLioDialog;
import org.landelio.tools.SdkListener;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XxWanHelperTest {

	private static final String NOTICE = "DreamSDKNoticeHandle ";

	private ActivityController<? extends HelloCpp> controller;

	private final List<String> calls = new ArrayList<String>();

	/**
	 * Sets a private static field by reflection; the null target is accepted because the field is
	 * static.
	 */
	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Before
	public void start() throws Exception {
		setFreeMemory(0.5);
		controller = launch();
		// Both start uninitialized, as at the game's first start.
		setStatic(XxWanHelper.class, "isInit", false);
		setStatic(UCGameSDK.class, "sdk", null);
	}

	@After
	public void destroy() {
		XxWanHelper.setSdkListener(null);
		controller.pause().stop().destroy();
	}

	@Test
	public void loginBeforeInitFailsThenInitOnceLoginAndLogoutReachTheGame() {
		// Before init, the game must hear a login failure, type=1 state=0.
		XxWanHelper.sdkLogin();
		XxWanHelper.sdkInit();
		// A repeated init does not reach the SDK again (initSDK is logged once below), and the
		// game hears type=6 state=0.
		XxWanHelper.sdkInit();
		XxWanHelper.sdkLogin();
		// Read before userLogout, which clears the sid.
		String sid = Pattern.quote(UCGameSDK.defaultSDK().getSid());
		UCGameSDK.defaultSDK().userLogout();
		List<String> heard = logged("game");
		assertEquals(NOTICE + "type=1 state=0 info=", heard.get(0));
		assertEquals(NOTICE + "type=6 state=1 info=", heard.get(1));
		assertEquals(NOTICE + "type=6 state=0 info=", heard.get(2));
		// Login info is five '$'-joined fields: sid, sid, a number, 0 and sid. Pattern.quote keeps
		// the sid literal in the regex.
		assertTrue(heard.get(3), heard.get(3).matches(Pattern.quote(NOTICE + "type=1 state=1 info=") + sid + "\\$" + sid + "\\$\\d+\\$0\\$" + sid));
		assertEquals(NOTICE + "type=2 state=1 info=", heard.get(4));
		assertEquals(5, heard.size());
		List<String> sdk = logged("UCGameSDK");
		assertEquals(1, sdk.stream().filter(s -> s.startsWith("initSDK")).count());
		// The SDK must also have created the float button and shown it at x=100, y=50.
		assertTrue(sdk.containsAll(Arrays.asList("createFloatButton", "showFloatButton x=100.0,y=50.0,visible=true")));
	}

	@Test
	public void initWithAnSdkListenerTellsItInsteadOfTheGame() {
		XxWanHelper.setSdkListener(new SdkListener() {
			public void sdkInitSuccess() {
				calls.add("success");
			}

			public void sdkInitFail() {
				calls.add("fail");
			}
		});
		XxWanHelper.sdkInit();
		assertEquals(Arrays.asList("success"), calls);
		// With a listener set, init success goes only to the listener and the game hears nothing.
		assertEquals(Collections.emptyList(), logged("game"));
	}

	@Test
	public void payCarriesOrderAndRoleAndTheGameHearsUnpaidThenPaid() {
		XxWanHelper.sdkInit();
		// Stores role r1, Hero, level 12, which pay passes on as roleId, roleName and grade.
		GameToolsUtils.upgradeRole("r1", "Hero", 12);
		XxWanHelper.Pay("http://cb", "order-1", "u1", "user", 7, 6.0f);
		UCGameSDK.defaultSDK().setPaid(true);
		// When paid, UCGameSDK answers 0 with its own order and then -500. The game hears only
		// state=1 with its own order id, order-2, and nothing for the trailing -500.
		XxWanHelper.Pay("http://cb", "order-2", "u1", "user", 7, 6.0f);
		assertEquals(Arrays.asList(NOTICE + "type=6 state=1 info=", NOTICE + "type=3 state=0 info=",
				NOTICE + "type=3 state=1 info=order-2"), logged("game"));
		// customInfo is JSON carrying the callback URL and the game's order id; serverId is 0 in
		// this test.
		assertTrue(logged("UCGameSDK").contains("pay customInfo={\"platform_id\":6,\"callback_url\":\"http://cb\","
				+ "\"app_id\":10000 ,\"callbackInfo\":\"order-1\" },serverId=0,roleId=r1,roleName=Hero,grade=12,amount=6.0"));
	}

	@Test
	public void exitAnsweredCarryOnKeepsTheGameRunning() {
		XxWanHelper.sdkInit();
		// UCGameSDK answers -703 here, after which the float button stays and the activity keeps
		// running.
		XxWanHelper.gameExit();
		assertTrue(logged("UCGameSDK").contains("exitSDK"));
		assertFalse(logged("UCGameSDK").contains("destoryFloatButton"));
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void roleReportsAreKeptAndTheLoginRoleIsSubmitted() throws Exception {
		GameToolsUtils.initServiceInfo("s1", "Server 1");
		GameToolsUtils.createRole("r1", "Hero");
		GameToolsUtils.sendRoleLevel(3);
		// Replaces the role given by createRole and sendRoleLevel, while the server from
		// initServiceInfo is kept.
		GameToolsUtils.uploadRoleAeaServiceInfo("r2", "Mage", 30, 100);
		List<String> sdk = logged("UCGameSDK");
		String prefix = "submitExtendData loginGameRole ";
		assertTrue(sdk.get(sdk.size() - 1).startsWith(prefix));
		// The submitted data is the JSON that follows the prefix in the last SDK log line.
		JSONObject data = new JSONObject(sdk.get(sdk.size() - 1).substring(prefix.length()));
		assertEquals("r2 Mage 30 s1 Server 1", data.getString("roleId") + " " + data.getString("roleName") + " "
				+ data.getString("roleLevel") + " " + data.getString("zoneId") + " " + data.getString("zoneName"));
	}

	@Test
	public void deviceInfoCarriesSystemManifestVersionAndPlatform() {
		// The expected text fixes the App version at 1.0 and the platform at 6; SDK_INT is
		// formatted through %s.
		assertEquals(String.format("系统版本：%s，系统代号：%s, 设备型号：%s，App版本：1.0，平台：6", Build.VERSION.RELEASE,
				Build.VERSION.SDK_INT, Build.MODEL), GameToolsUtils.getDeviceInfo());
	}

	@Test
	public void exitDialogCancelOnlyTellsTheListenerAndConfirmFinishes() {
		HelloCpp activity = controller.get();
		LandeLioDialog dialog = LandeLioDialog.getInstance(activity);
		dialog.setOnLandeLioDialogListener(new LandeLioDialog.LandeLioDialogListener() {
			public void okCallBack() {
				calls.add("ok");
			}

			public void cancleCallBack() {
				calls.add("cancel");
			}
		});
		dialog.showExitDialog(activity);
		// Negative button: only cancleCallBack runs, and the activity keeps going.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("cancel"), calls);
		assertFalse(activity.isFinishing());
		dialog.showExitDialog(activity);
		// Positive button: okCallBack runs and the activity finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("cancel", "ok"), calls);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loggerWritesOnlyInDebugWithTagAndContent() {
		// DEBUG is still false here, so nothing is written.
		Logger.log("t", "off");
		Logger.DEBUG = true;
		try {
			Logger.log("t", "on");
			// Null content writes nothing, so only "on" is logged.
			Logger.log("t", null);
		} finally {
			// Restored in finally because DEBUG is static and would otherwise stay on for later
			// tests.
			Logger.DEBUG = false;
		}
		assertEquals(Arrays.asList("on"), logged("t"));
	}
}
