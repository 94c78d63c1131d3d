/*
 * Shows an animated splash screen on the first three app launches and then opens the main tab
 * screen; later launches go straight to the main tab screen. onCreate increments a launch counter
 * kept in shared preferences, then either forwards at once or builds the animated layout and calls
 * welcome(). welcome() waits on a worker thread and then messages welHandler, which calls
 * goToMain().
 */
package com.tt01.android.contact.activity.welcome;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.activity.setting.PiracyActivity;
import com.tt01.android.contact.ui.RippleBackground;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;

public class WelcomeActivity extends Activity {
	RippleBackground rippleBackground;
	ImageView welImage;
	SharedPreferences firstPreferences;
	int launchCount;//app启动次数
	/**
	 * Created as a field on the UI thread, so handleMessage, and with it goToMain, runs on the
	 * main thread even though welcome() sends the message from a worker thread.
	 */
	Handler welHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			goToMain();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加activity到activities中以进行管理
		ManageApplication.getInstance().addActivity(this);

		//如果为盗版，跳到警告窗口
		if (!StaticUtils.getAppInfo(this)) {
			startActivity(new Intent().setClass(this,
					PiracyActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		firstPreferences = getSharedPreferences(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES, MODE_PRIVATE);
		launchCount = firstPreferences.getInt(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_COUNT, 0);
		SharedPreferences.Editor editor = firstPreferences.edit();
		// The pre-increment stores the new count: a first launch reads the default 0 and writes 1,
		// so launches 1 to 3 show the splash and the fourth (4 > 3) skips it.
		editor.putInt(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_COUNT, ++launchCount);
		editor.commit();
		if (launchCount > 3) {//当app启动次数大于3次时，直接跳转到主页面
			startActivity(new Intent().setClass(this, MainTabActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
		} else {
			setContentView(R.layout.layout_activity_welcome);
			//得到屏幕参数
			StaticUtils.getScreen(this);
			//初始化
			initViews();
			welcome();
		}
	}

	private void initViews() {
		/**
		 * 涟漪效果实现
		 */
		rippleBackground = (RippleBackground) findViewById(R.id.ripple_bg_layout);
		rippleBackground.startRippleAnimation();
		/**
		 * logo绕y轴旋转效果
		 */
		welImage  = (ImageView) findViewById(R.id.welcome_image);
		// 540 degrees is one and a half turns around the Y axis, spread over 3000 ms, which is
		// half of the 6000 ms splash delay.
		ObjectAnimator.ofFloat(welImage, "rotationY", 0.0f,540f)
		.setDuration(3000).start();// 单位为毫秒
	}

	@Override
	protected void onResume() {
		super.onResume();
		StaticUtils.setSystemBar(this, R.color.welcome_top);
	}

	/**
	 * 加载界面延时操作
	 */
	public void welcome() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This is the splash delay before the main screen opens; welHandler ignores
					// the content of the empty message.
					Thread.sleep(6000);
					welHandler.sendMessage(new Message());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 跳转主界面
	 */
	public void goToMain() {
		this.finish();
		startActivity(new Intent().setClass(WelcomeActivity.this,
				MainTabActivity.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 欢迎界面按back键时结束进程
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Kills this app's process rather than only finishing the activity, so the worker
			// thread dies and its pending message never opens the main screen.
			Process.killProcess(Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
}
