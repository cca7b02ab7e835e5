/*
 * Shared launch helpers for the Robolectric tests, plus a start test that can be run by hand.
 * setFreeMemory must run before launch so that the activity's memory check reads the shadowed
 * ActivityManager value. launch then builds and resumes the manifest's launcher activity. logged
 * reads back what ShadowLog captured for one tag.
 */
package org.cocos2dx.hellocpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.landelio.tools.MemeryInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with Robolectric as the host: resolves the launcher activity from
 * the manifest, takes it through create, start and resume, prints the log and any dialog on screen,
 * then pauses, stops and destroys it. Run it with `mvn -q test -Dtest=LaunchHelloCpp`; the tests
 * start HelloCpp through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHelloCpp {

	/** Free memory for MemoryTask's check, as a share of /proc/meminfo's total. */
	public static void setFreeMemory(double share) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Multiplied by 1024 because /proc/meminfo counts kB. A 2,000,000 kB total at share 0.5
		// gives 1,024,000,000 bytes, and the cast truncates any fraction.
		info.availMem = (long) (MemeryInfo.getmem_TOLAL() * 1024 * share);
		Context app = RuntimeEnvironment.getApplication();
		// After this, getMemoryInfo on the shadowed ActivityManager fills in this availMem.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	public static ActivityController<? extends HelloCpp> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the MAIN/LAUNCHER activity from the manifest; if there is none the intent is
		// null and the next line throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher activity is not a HelloCpp.
		Class<? extends HelloCpp> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(HelloCpp.class);
		// setup() drives create, start, postCreate, resume and visible, so the activity is resumed
		// on return.
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/** The messages logged under a tag; "game" is what the game's native stand-in heard. */
	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		// Robolectric resets ShadowLog between tests, so this holds only the current test's
		// messages, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void start() throws Exception {
		// Also prints each log line as it is written.
		ShadowLog.stream = System.out;
		setFreeMemory(0.5);
		ActivityController<? extends HelloCpp> controller = launch();
		// Null when nothing was shown, which is the case with a connected network.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(dialog == null ? "no dialog on screen" : "dialog on screen: " + shadowOf(dialog).getMessage());
		controller.pause().stop().destroy();
	}
}
