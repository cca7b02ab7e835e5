package org.landelio.tools;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 基于Timer的定时器工具
 * 传递任务Task，设置经过多久去执行
 * 
 */
public class AlarmUtils {

	private static AlarmUtils alarmUtils = null;
	private ConcurrentMap<Integer, TimerTask> taskMap = new ConcurrentHashMap<Integer, TimerTask>();
	/**
	 * One Timer thread runs every alarm in turn, so a slow task delays the alarms due after it.
	 */
	private Timer timer = new Timer();
	
	public static synchronized AlarmUtils getInstance(){
		
		if (alarmUtils == null) {
			alarmUtils = new AlarmUtils();
		}
		
		return alarmUtils;
	}
	
	AlarmUtils(){ }
	
	public void clear(){
		// A cancelled Timer accepts no new schedules, so later alarms go to a new one.
		timer.cancel();
		timer = new Timer();
		taskMap.clear();
	}
	
	/**
	 * 添加；傻瓜增加
	 * 
	 * @param id
	 * @param task
	 * @param delayMillis
	 */
	public void addAlarm(int id, TimerTask task, long delayMillis){
		// A TimerTask instance can be scheduled only once.
		putTask(id, task);
		this.timer.schedule(task, delayMillis);
	}
	
	/**
	 * A reused id cancels the earlier task.
	 */
	private void putTask(int id, TimerTask task){
		TimerTask old = this.taskMap.put(id, task);
		if (old != null) {
			old.cancel();
		}
	}
	
	/**
	 * 添加；傻瓜增加
	 * 范例：
	 * Calendar calendar = Calendar.getInstance(); 
	 * calendar.set(Calendar.MILLISECOND, (int)(delayMillis % 1000)); 
	 * calendar.add(Calendar.SECOND, (int)(delayMillis/1000)); 
	 * Date delayDate = calendar.getTime(); 
	 * 
	 * @param id
	 * @param task
	 * @param date
	 */
	public void addAlarm(int id, TimerTask task, Date date){
		putTask(id, task);
		this.timer.schedule(task, date);
	}
	
	/**
	 * 取消Task
	 * @param id
	 */
	public void cancelAlarm(int id){
		// Tasks that already ran stay in the map until cancelled here.
		TimerTask task = this.taskMap.get(id);
		if (task != null) {
			task.cancel();
			this.taskMap.remove(id, task);
		}
	}
}
