/*
 * Schedules a single energy-full reminder. setEnergy works out a target time outside night hours
 * and stores it in private SharedPreferences under "time" plus the notification id. alarmAll later
 * reads that value back and, if it is positive, gives AlarmUtils a TimerTask due at that time, or
 * due now if the time has passed. When the task runs it posts a status-bar notification and
 * removes the stored time. The lazily created singleton reaches Android through a weakly held
 * Activity or Service, so setActivity or setService must be called before any preference or
 * notification access.
 */
package org.cocos2dx.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

import org.landelio.tools.AlarmUtils;

/**
 * 体力提醒管理类
 */
public class  AlarmHelper {
	public static final String AlarmTAG = "com.alarm.landelio.action";
	public static final String ALARM_START = "alarm.start";
	public static final String ALARM_STOP = "alarm.stop";
	// 存储通知时间所用到的key
	private final static String KEY = "time";
	
	// 通知对于 id
	private final static int NOTIFY_ID_ENERGY = 1012458;
	
	
	/**
	 * Created on the first getInstance call; the constructor is package-private, so other packages
	 * must go through getInstance.
	 */
	private static AlarmHelper helper;
	/**
	 * Held weakly so the helper does not keep the activity alive; getContext uses it first and
	 * falls back to mService when it is unset or collected.
	 */
	private WeakReference<Activity> mActivity;
	private WeakReference<Service> mService;
	/**
	 * Small-icon resource id for notifications; it stays 0 until setNotifyIcon is called.
	 */
	private int notifyIcon;
	AlarmUtils utils = AlarmUtils.getInstance();
	
	public static AlarmHelper getInstance(){
		if(helper == null){
			helper = new AlarmHelper();
		}
		return helper;
	}
	
	AlarmHelper(){
		
	}
	
	public void setActivity(Activity activity){
		mActivity = new WeakReference<Activity>(activity);
	}
	
	public void setService(Service service){
		mService = new WeakReference<Service>(service);
	}
	
	/**
	 * 设置通知的图标
	 * @param resID
	 */
	public void setNotifyIcon(int resID){
		this.notifyIcon = resID;
	}
	
	/**
	 * 设置通知
	 * @param alarmTime
	 */
	private void setAlarmTime(String type,long alarmTime){
		getPreferences().edit().putLong(type, alarmTime).commit();
	}
	
	/**
	 * 清除通知时间
	 */
	private void clearAlarmTime(String type){
		getPreferences().edit().remove(type).commit();
	}
	/**
	 * 通过类型获取时间
	 * @param type
	 * @return
	 */
	private long getTimeByType(String type){
		// Returns 0 when nothing is stored; alarmAll treats any value that is not above zero as no
		// pending reminder.
		return getPreferences().getLong(type, 0L);
	}
	
	/**
	 * 优先使用 activity, 没有时使用 service
	 */
	private Context getContext(){
		Context context = mActivity == null ? null : mActivity.get();
		return context != null ? context : mService.get();
	}
	
	private SharedPreferences getPreferences(){
		return getContext().getSharedPreferences(AlarmTAG, Context.MODE_PRIVATE);
	}
	
	public long getEnergyTime(){
		// The key is the string "time1012458", shared by setEnergy, clearEnergy and
		// notifyByFullEnergy.
		return getTimeByType(KEY+NOTIFY_ID_ENERGY);
	}
	
	/**
	 * 设置体力通知 ,单位要转换未 ms
	 * @param second
	 */
	public void setEnergy(int second){
		// Stores an absolute epoch time in milliseconds rather than the delay, so the reminder can
		// be rescheduled later from a fresh clock.
		setAlarmTime(KEY+NOTIFY_ID_ENERGY, getNotifyTime(second).getTime());
	}
	/**
	 * 清除体力记录的时间
	 */
	public void clearEnergy(){
		clearAlarmTime(KEY+NOTIFY_ID_ENERGY);
	}
	
	/**
	 * 提交所有通知
	 */
	public void alarmAll(){
		long energyTime = getEnergyTime();
		if(energyTime > 0){
			alarmEnergy(CompareDate(new Date(energyTime)));
		}
		
	}
	
	/**
	 * 取消体力, 这个是取消当前应用的通知,配合取消系统的通知,才不会出现找导图标一直在的状况
	 */
	public void cancelAll(){
		// Removes the stored time and the scheduled task; stopAll also calls utils.clear on top of
		// this.
		clearEnergy();
		utils.cancelAlarm(NOTIFY_ID_ENERGY);
	}
	
	/**
	 * 取消所以通知, 包括取消系统的状态栏通知
	 */
	public void stopAll(){
		cancelAll();
		utils.clear();
	}
	
	/**
	 * 体力通知
	 * @param date
	 */
	private void alarmEnergy(Date date){
		utils.addAlarm(NOTIFY_ID_ENERGY, createTaskEnergy(), date);
	}
	
	public void endAlarmEnergy(){
		utils.cancelAlarm(NOTIFY_ID_ENERGY);
	}
	
	private TimerTask createTaskEnergy(){
		return new TimerTask() {
			
			@Override
			public void run() {
				notifyByFullEnergy();
			}
		};
	}
	
	/**
	 * 计算通知时间，避免在夜间提醒：
	 * 秒数为0时定在第二天中午12点；
	 * 否则当前时间加上秒数后若落在22点到次日9点之间，改为上午9点提醒
	 * @param second
	 * @return
	 */
	private Date getNotifyTime(int second){
		Calendar calendar = Calendar.getInstance();
		if(second == 0){
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			// Only the day and hour change, so the current minutes and seconds remain; for
			// example, 15:30 today becomes 12:30 tomorrow.
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			return calendar.getTime();
		}
		
		calendar.add(Calendar.SECOND, second);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		
		// Example: at 21:00, 7200 seconds gives 23:00, which moves to 09:00 the next day; 3600
		// seconds gives 22:00 and moves too; at 19:00, 3600 seconds gives 20:00, which is kept.
		if(hour >= 22 ||  hour < 9){
			// Counted from the target: 22:xx or 23:xx becomes 9:xx the next morning, and a
			// target before 9 becomes 9:xx of its own morning.
			int day = hour < 9 ? 0 : 1;
			calendar.add(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.HOUR_OF_DAY, 9);
		}
		
		return calendar.getTime();
	}
	
	/**
	 * 比较, 当传递进来的时间比当前时间还早的时候,就直接使用当前时间
	 * @param date
	 * @return
	 */
	private Date CompareDate(Date date){
		Date nowDate = new Date();
		// A stored time that has already passed is replaced by the current time, so the reminder
		// fires at once instead of being scheduled in the past.
		if(date.before(nowDate)){
			return nowDate;
		}else{
			return date;
		}
	}
	
	/**
	 * 体力达到最大的提示
	 */
	public void notifyByFullEnergy(){
		notify(NOTIFY_ID_ENERGY, "体力已满,快来发泄你的体力吧");
		// Removing the stored time after notifying stops a later alarmAll from scheduling the same
		// reminder again.
		clearAlarmTime(KEY+NOTIFY_ID_ENERGY);
	}
	
	private void notify(int id,String content){
		Context context = getContext();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(notifyIcon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(content)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with the fixed id replaces any earlier energy notification instead of adding a
		// second one.
		manager.notify(id, notification);
	}
	
}
