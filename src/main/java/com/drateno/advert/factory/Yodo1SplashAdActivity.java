/*
 * Full-screen host activity for a splash ad. onCreate removes the title bar, switches the window
 * to full screen with immersive system UI, and then asks Yodo1Advert.showSplash to show the ad on
 * top of this activity. The activity finishes itself when the ad is closed or fails to show; show
 * and click events are only logged. Back and home key codes are swallowed; all other keys get the
 * default handling.
 */
package com.drateno.advert.factory;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.base.android.Yodo1BaseFragmentActivity;
import com.drateno.sdk.kit.YLog;

public class Yodo1SplashAdActivity extends Yodo1BaseFragmentActivity{
    private static final String TAG = "[Yodo1SplashAdActivity] ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题界面，必须在setContentView之前
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		// The LAYOUT flags let content extend under the system bars, and the HIDE and FULLSCREEN
		// flags remove the bars. IMMERSIVE keeps the navigation bar hidden while the user touches
		// the ad, rather than clearing it on the first tap.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//hide buttons
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
		// This runs last, after the window is configured, so the ad appears over an already
		// full-screen window. The returned boolean is not used; only the callbacks below end the
		// activity.
		goShowSplashAd();
	}
	
	private void goShowSplashAd(){
		Yodo1Advert.showSplash(this,new SplashCallback(){

			@Override
			public void onSplashClosed() {
				YLog.d(TAG + "splash广告关闭");
				// Closing the ad ends this activity, so control returns to the activity
				// underneath.
				finish();
			}

			@Override
			public void onSplashShow() {
				YLog.d(TAG + "splash广告展示成功");
			}

			@Override
			public void onSplashShowFailed(AdErrorCode errorCode) {
				YLog.d(TAG + "splash广告展示失败: " + errorCode);
				// A failed show also finishes the activity, so an empty full-screen window is not
				// left open.
				finish();
			}

			@Override
			public void onSplashClicked() {
				YLog.d(TAG + "splash广告点击");
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the event as handled, so back cannot close the activity before a
		// callback does.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME: // HOME按钮事件
			return true;
		case KeyEvent.KEYCODE_BACK: // 回退按钮事件
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
