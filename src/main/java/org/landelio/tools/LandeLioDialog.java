/*
 * Singleton that shows a confirm-exit dialog and reports the user's choice to one optional
 * listener. Each getInstance call replaces the stored context, and showExitDialog later builds the
 * dialog from it, so a context must be supplied before the dialog is shown.
 */
package org.landelio.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 退出对话框工具类 单例
 *
 */
public class LandeLioDialog {
	
	private static LandeLioDialog instance = null;
	
	private static Context mContext = null;
	
	private LandeLioDialog() {
	}
	
	public interface LandeLioDialogListener {
		public void okCallBack();
		public void cancleCallBack();
	}
	
	/**
	 * 通过context初始化
	 * @param context
	 * @return
	 */
	public static LandeLioDialog getInstance(Context context) {
		
		mContext = context;
		// Double-checked locking, so only the first caller creates the instance.
		if (instance == null) {
			synchronized (LandeLioDialog.class) {
				if (instance == null) {
					instance = new LandeLioDialog();
				}
			}
		}

		return instance;
	}
	
	private LandeLioDialogListener listener = null;
	
	/**
	 * 显示对话框
	 */
	@Deprecated
	public void showExitDialog() {
		showExitDialog(null);
	}
	
	public void showExitDialog(final Activity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("确认退出?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener runs before the activity is finished or the process is killed.
				if (listener != null) {
					listener.okCallBack();
				}
				if (activity != null) {
					activity.finish();
					
				} else {
					
					// With no activity to finish, confirming ends the whole process.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only notifies the listener; the dialog closes and the app keeps
				// running.
				if (listener != null) {
					listener.cancleCallBack();
				}
			}
		});
		
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	public void setOnLandeLioDialogListener(LandeLioDialogListener l){
		this.listener = l;
	}
}
