/*
 * Background loop that polls memory every 13 seconds until it is cancelled or interrupted. When
 * the available share falls to 8% or below, it asks the game on the UI thread to release memory.
 */
package org.landelio.tools;

import android.content.Context;
import android.os.AsyncTask;

import org.cocos2dx.helper.GameHelper;

/**
 * 内存检查异步任务
 * 
 */
public class MemoryTask extends AsyncTask<Void, Void, Void>{

	Context context = null;
	
	public MemoryTask(Context cxt) {
		this.context = cxt;
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		
		// 内存不足时通知游戏释放内存
		GameHelper.handleLowMemory();
		LoggUtils.WARM("service onProgressUpdate");
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		while(!isCancelled()){
			try {
				long used = MemeryInfo.getmem_UNUSED(this.context);
				long total = MemeryInfo.getmem_TOLAL();
				float persent = used * 1.0f / total;
				// Both values are in KB, so 150000 / 2000000 = 0.075 triggers the low-memory
				// callback.
				if (persent <= 0.08) {
					// publishProgress makes onProgressUpdate run on the main thread.
					this.publishProgress();
				}
				LoggUtils.WARM("persent = " + persent);
				Thread.sleep(13 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		return null;
	}

}
