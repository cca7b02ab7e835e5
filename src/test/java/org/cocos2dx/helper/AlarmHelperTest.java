/*
 * Tests AlarmHelper's energy reminder against a launched HelloCpp. setEnergy turns seconds from
 * now into a stored time: night targets move to 9 the next morning and zero becomes tomorrow at
 * 12. alarmAll posts an overdue reminder at once as a notification and clears the time. cancelAll
 * clears the time and every pending alarm. Posted notifications are read through the shadowed
 * NotificationManager.
 */
package org.cocos2dx.helper;

import static org.cocos2dx.hellocpp.LaunchHelloCpp.launch;
import static org.cocos2dx.hellocpp.LaunchHelloCpp.setFreeMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.landelio.linghunzhange.uc.R;

import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.hellocpp.HelloCpp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.landelio.tools.AlarmUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

	/**
	 * A singleton shared by every test, so destroy cancels its alarms before the next test starts.
	 */
	private final AlarmHelper alarm = AlarmHelper.getInstance();

	private ActivityController<? extends HelloCpp> controller;

	private ShadowNotificationManager notifications;

	@Before
	public void start() throws Exception {
		setFreeMemory(0.5);
		controller = launch();
		notifications = shadowOf((NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void destroy() {
		alarm.cancelAll();
		controller.pause().stop().destroy();
	}

	/** Seconds from now to the next hour:30 of the day. */
	private static int secondsTo(int hour, int dayOffset) {
		// Only the hour and minute are set, and seconds and milliseconds keep their current
		// values. At 10:00:15, secondsTo(12, 1) aims at 12:30:15 tomorrow, which is 26.5 h or
		// 95,400 s ahead. A negative dayOffset gives a past time and negative seconds.
		Calendar target = Calendar.getInstance();
		target.add(Calendar.DAY_OF_MONTH, dayOffset);
		target.set(Calendar.HOUR_OF_DAY, hour);
		target.set(Calendar.MINUTE, 30);
		return (int) ((target.getTimeInMillis() - System.currentTimeMillis()) / 1000);
	}

	private static Calendar at(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar;
	}

	@Test
	public void setEnergyStoresTheTimeMovingNightTargetsToNineAndZeroToTomorrowNoon() {
		int seconds = secondsTo(12, 1);
		long now = System.currentTimeMillis();
		alarm.setEnergy(seconds);
		// The 2000 ms delta allows for time passing between reading now and calling setEnergy.
		assertEquals(now + seconds * 1000L, alarm.getEnergyTime(), 2000);

		// Night targets move to 9 the next morning, counted from the target: 22:30 tomorrow to 9
		// the day after, 1:30 tomorrow to 9 tomorrow.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar dayAfter = Calendar.getInstance();
		dayAfter.add(Calendar.DAY_OF_MONTH, 2);
		alarm.setEnergy(secondsTo(22, 1));
		Calendar energy = at(alarm.getEnergyTime());
		assertEquals(dayAfter.get(Calendar.DAY_OF_YEAR), energy.get(Calendar.DAY_OF_YEAR));
		assertEquals(9, energy.get(Calendar.HOUR_OF_DAY));
		alarm.setEnergy(secondsTo(1, 1));
		energy = at(alarm.getEnergyTime());
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), energy.get(Calendar.DAY_OF_YEAR));
		assertEquals(9, energy.get(Calendar.HOUR_OF_DAY));

		// Zero seconds does not mean now: the stored time must be tomorrow at 12.
		alarm.setEnergy(0);
		energy = at(alarm.getEnergyTime());
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), energy.get(Calendar.DAY_OF_YEAR));
		assertEquals(12, energy.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void alarmAllPostsAnOverdueReminderAtOnceAndClearsTheTime() throws Exception {
		// Alarms still run after an earlier stopAll.
		alarm.stopAll();
		// Yesterday at 12:30 is already past, so alarmAll must post at once rather than wait.
		alarm.setEnergy(secondsTo(12, -1));
		alarm.alarmAll();
		// The reminder is posted on the timer thread; poll for up to about 5 s until it clears the
		// time.
		for (int i = 0; i < 500 && alarm.getEnergyTime() != 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(0, alarm.getEnergyTime());
		Notification notification = notifications.getNotification(1012458);
		assertEquals("体力已满,快来发泄你的体力吧", shadowOf(notification).getContentText());
		assertEquals("HelloCpp", shadowOf(notification).getContentTitle());
		// The icon that GameHelper.init took from the application info at launch.
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
	}

	@Test
	public void cancelAllClearsTheTimeAndThePendingAlarms() throws Exception {
		// One timer thread runs the alarms in turn: hold it so the energy alarm waits behind this.
		final CountDownLatch hold = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		AlarmUtils.getInstance().addAlarm(1, new TimerTask() {
			public void run() {
				try {
					hold.await();
				} catch (InterruptedException e) {
				}
			}
		}, 0);
		alarm.setEnergy(secondsTo(12, -1));
		// A second alarmAll replaces the pending alarm, so cancelAll stops both.
		alarm.alarmAll();
		alarm.alarmAll();
		alarm.cancelAll();
		assertEquals(0, alarm.getEnergyTime());
		// Releases the timer thread; only the cancelled energy alarms were queued behind it.
		hold.countDown();
		// Queued last, so once it runs every earlier alarm has had its turn.
		AlarmUtils.getInstance().addAlarm(2, new TimerTask() {
			public void run() {
				done.countDown();
			}
		}, 0);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// No notification at all shows that the cancelled energy alarm never fired.
		assertEquals(0, notifications.size());
	}
}
