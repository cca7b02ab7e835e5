/*
 * Static shortcuts that write debug, warning and error messages under one shared log tag, plus a
 * helper that shows a message as a long toast.
 */
package org.landelio.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LoggUtils {
	
	private static final String TAG = "DEBUG_TAG";
	
	public LoggUtils(){}
	
	public static void DEBUG(String msg) {
		Log.d(TAG , msg);
	}
	
	public static void WARM(String msg) {
		Log.w(TAG, msg);
	}
	
	public static void ERROR(String msg) {
		Log.e(TAG, msg);
	}
	
	public static void TOAST(Context context, String msg) {

		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
}
