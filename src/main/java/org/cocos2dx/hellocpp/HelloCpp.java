/*
 * Main game activity. Its static block loads the native libraries skia_android and then game when
 * the class is first used. Every lifecycle override calls the superclass first and then forwards
 * the event to XxWanHelper, GameHelper or both. onCreate also checks for a network, shows a
 * blocking dialog if none is found, and starts a MemoryTask that onDestroy cancels.
 */
package org.cocos2dx.hellocpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import org.cocos2dx.helper.GameHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdkhelper.XxWanHelper;
import org.landelio.tools.GameToolsUtils;
import org.landelio.tools.LoggUtils;
import org.landelio.tools.MemoryTask;

public class HelloCpp extends Cocos2dxActivity{
	static final String app_Id = "429CBC3656B7010553330B78AB6F7103";
	static final String channel_Id = "test";
	static {
		Log.w("cocos2dx", "load library");
		 System.loadLibrary("skia_android");
		 System.loadLibrary("game");
	}
	
	private MemoryTask task = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Helpers are initialised straight after super.onCreate, before the network check and the
		// task start that follow.
		GameHelper.init(this, this);
		XxWanHelper.init(this, this);
		GameToolsUtils.init(this);
		Log.w("cocos2dx", "onCreate");
		
		// The dialog is only shown here; onCreate carries on and still starts the task below.
		if(!GameHelper.isNetworkConnected(this)){
			showNetworkError();
		}
		// Kept in a field so onDestroy can cancel it; it is assigned only here, so onDestroy
		// depends on onCreate having run.
		task = new MemoryTask(this);
		task.execute();
	}
    @Override
	protected void onStart() {
		super.onStart();
	}

	@Override
    protected void onStop() {
        super.onStop();
        Log.w("cocos2dx", "onStop");

        XxWanHelper.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XxWanHelper.onResume();
        
        Log.w("cocos2dx", "onResume");
        // When GameHelper reports the lock flag, the game is resumed once and the flag is reset,
        // so later onResume calls skip this branch.
        if(GameHelper.isLockSrceen()){
        	GameHelper.resume();
        	GameHelper.setLockSrceen(false);
        }
        
    }

    @Override
    protected void onPause() {
        super.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.w("cocos2dx", "onPause");

        XxWanHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("cocos2dx", "onDestroy");
        XxWanHelper.onDestory();
        task.cancel(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XxWanHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XxWanHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	XxWanHelper.onNewIntent(intent);
    }
    
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	LoggUtils.WARM("onLowMemory");
    	GameHelper.handleLowMemory();
    }
    
    /**
     * The dialog cannot be cancelled, so back presses and outside taps do not dismiss it; its only
     * exit is the button, which calls GameHelper.endGame.
     */
    private void showNetworkError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("网络未连接，请重新连接后打开游戏");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GameHelper.endGame();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
}
