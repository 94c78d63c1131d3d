/*
 * Main screen: a four-page tab group that opens on the page index kept in preferences, plus a
 * round image showing the chosen theme and two buttons that open the settings and theme screens.
 * initViews must run after setContentView, because it looks up views from that layout. While the
 * activity lives, a registered receiver redraws the image whenever the theme-change broadcast
 * arrives. onDestroy saves the checked tab's position only when the remember flag is 1, then
 * unregisters the receiver.
 */
package com.tt01.android.contact.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.setting.SettingActivity;
import com.tt01.android.contact.activity.theme.ThemeActivity;
import com.tt01.android.contact.util.BroadcastReceiverUtils;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;
import com.tt01.android.round.library.CircularImageView;

import java.util.ArrayList;

/**
 * 主界面：拨号、最近通话、通讯录、信息四个页面(0到3)
 *
 */
public class MainTabActivity extends Activity implements View.OnClickListener {
	// 主题顺序与ThemeActivity相同
	static final int[] THEMES = { R.drawable.dog_06, R.drawable.wan01 };
	/**
	 * Child position in this group is the page number stored in preferences; getChildAt and
	 * indexOfChild convert between position and view.
	 */
	RadioGroup tabGroup;
	CircularImageView themeImage;
	SharedPreferences defaultPreferences;
	/**
	 * Registered in initViews and unregistered in onDestroy; each matching broadcast rereads the
	 * stored theme rather than reading anything from the intent.
	 */
	BroadcastReceiver themeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showTheme();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the shared list so that ManageApplication.exit can finish it along
		// with the others.
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_main_tab);
		initViews();
	}

	private void initViews() {
		StaticUtils.setSystemBar(this, R.color.welcome_top);

		findViewById(R.id.main_btn_setting).setOnClickListener(this);
		findViewById(R.id.main_btn_theme).setOnClickListener(this);

		// Kept in a field because onDestroy writes back to the same preferences file.
		defaultPreferences = getSharedPreferences(SharedPreferencesUtils.DEFAULT_FRAGMENT_SHAREDPREFERENCES, MODE_PRIVATE);
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		// Expects the stored value to be a child position of the group (0 to 3); with nothing
		// stored the first child is checked.
		tabGroup.check(tabGroup.getChildAt(defaultPreferences.getInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, 0)).getId());

		themeImage = (CircularImageView) findViewById(R.id.main_theme_image);
		// Drawn once before the receiver is registered, so the image is correct even if no
		// broadcast ever comes.
		showTheme();
		registerReceiver(themeReceiver, new IntentFilter(BroadcastReceiverUtils.CHANGE_THEME_FRESHEN_IMG));
	}

	// 显示选择的主题
	private void showTheme() {
		// The stored index picks a THEMES entry, for example 1 selects R.drawable.wan01; with
		// nothing stored it is 0.
		int themeWhich = getSharedPreferences(SharedPreferencesUtils.THEME_SHAREDPREFERENCES, MODE_PRIVATE).getInt(SharedPreferencesUtils.THEME_WHICH, 0);
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		// A one-element list makes CircularImageView draw a single 360-degree sector, so the
		// bitmap fills the whole circle.
		bitmaps.add(BitmapFactory.decodeResource(getResources(), THEMES[themeWhich]));
		themeImage.setImageBitmaps(bitmaps);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_btn_setting) {
			startActivity(new Intent().setClass(this, SettingActivity.class));
		} else if (v.getId() == R.id.main_btn_theme) {
			startActivity(new Intent().setClass(this, ThemeActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// 记住这次退出时的页面
		if (defaultPreferences.getInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0) == 1) {
			SharedPreferences.Editor editor = defaultPreferences.edit();
			// Maps the checked button id back to its view and then to its position; with the
			// fourth tab checked, 3 is stored.
			editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, tabGroup.indexOfChild(findViewById(tabGroup.getCheckedRadioButtonId())));
			editor.commit();
		}
		unregisterReceiver(themeReceiver);
		super.onDestroy();
	}
}
