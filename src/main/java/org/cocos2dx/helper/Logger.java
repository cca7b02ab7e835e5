package org.cocos2dx.helper;

import android.util.Log;

public class Logger {
	
	public static boolean DEBUG = false;
	
	
	/**
	 * 打印
	 * @param tag	TAG
	 * @param content 日志内容
	 */
	public static void log(String tag,String content){
		// Drops a null tag or content, and logs at info level only when DEBUG is true.
		if(tag != null && content != null){
			if(DEBUG){
				Log.i(tag, content);
			}
		}
	}
}
