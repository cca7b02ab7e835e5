/*
 * Robolectric tests of how the launcher activity behaves over its lifecycle. Each test sets a
 * free-memory share and launches through LaunchHelloCpp, then waits for MemoryTask's first entry
 * under DEBUG_TAG. It then checks dialogs, window flags, receivers and what the game heard under
 * the game log tag. The @After method tears the activity down unless the test already did so and
 * cleared controller.
 */
package org.cocos2dx.hellocpp;

import static org.cocos2dx.hellocpp.LaunchHelloCpp.launch;
import static org.cocos2dx.hellocpp.LaunchHelloCpp.logged;
import static org.cocos2dx.hellocpp.LaunchHelloCpp.setFreeMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {

	private ActivityController<? extends HelloCpp> controller;

	/**
	 * A test that destroys the activity itself sets controller to null so that it is not destroyed
	 * twice.
	 */
	@After
	public void destroy() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** Launches with the given free memory and waits for MemoryTask's first check. */
	private void launchAndCheckMemory(double freeShare) throws Exception {
		setFreeMemory(freeShare);
		controller = launch();
		// Polls every 10 ms, at most 500 times (about 5 s), until something is logged under
		// DEBUG_TAG.
		for (int i = 0; i < 500 && logged("DEBUG_TAG").isEmpty(); i++) {
			Thread.sleep(10);
		}
		// Runs whatever is queued on the main looper, so work posted there by the first check is
		// done before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("MemoryTask ran", logged("DEBUG_TAG").get(0).startsWith("persent = "));
	}

	@Test
	public void launchWithNetworkShowsNoDialogAndStartsMemoryTask() throws Exception {
		launchAndCheckMemory(0.5);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Collections.emptyList(), logged("game"));
	}

	@Test
	public void launchWithoutNetworkShowsDialogWhoseButtonEndsTheGame() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity's network check fails, so launch must show the
		// dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		launchAndCheckMemory(0.5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接，请重新连接后打开游戏", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		// ShadowProcess records killProcess instead of ending the test JVM, so the kill can be
		// asserted.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void screenOffResumesTheGameOnceAndDestroyStopsTheReceiver() throws Exception {
		launchAndCheckMemory(0.5);
		int flags = controller.get().getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		controller.pause();
		flags = controller.get().getWindow().getAttributes().flags;
		// Pausing must clear the KEEP_SCREEN_ON flag that resume set.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// The screen-off broadcast arrived while paused; across these two resumes the game must
		// hear nativeResume exactly once.
		controller.resume().pause().resume();
		assertEquals(Arrays.asList("nativeResume"), logged("game"));
		controller.pause().stop().destroy();
		controller = null;
		// An empty receiver list on the application shows that the screen receiver was
		// unregistered on destroy.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void lowMemoryTellsTheGameToFreeMemory() throws Exception {
		// 5% free is low enough for MemoryTask's first check to call handleLowMemory; onLowMemory
		// then adds a second call.
		launchAndCheckMemory(0.05);
		assertEquals(Arrays.asList("nativeHandleLowMemory"), logged("game"));
		controller.get().onLowMemory();
		assertEquals(Arrays.asList("nativeHandleLowMemory", "nativeHandleLowMemory"), logged("game"));
	}

	@Test
	public void memoryTaskLeavesTheGameAloneAboveEightPercent() throws Exception {
		// 9% free is just above the 8% named in the test, so nothing is sent to the game.
		launchAndCheckMemory(0.09);
		assertEquals(Collections.emptyList(), logged("game"));
	}
}
