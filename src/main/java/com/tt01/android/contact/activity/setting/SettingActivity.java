/*
 * Lets the user pick the default start page and switch dial sound and vibration on or off, saving
 * each choice to one preferences file as soon as it changes. initViews reads the stored values to
 * set the label, the dialog's preselected index and the two toggles. onClick opens a single-choice
 * dialog whose pick is written back, and it updates the label and select at the same time. The
 * start page is stored as a page index plus a separate remember-last flag, and the dialog's fifth
 * item maps to that flag rather than to a page.
 */
package com.tt01.android.contact.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;
import com.zcw.togglebutton.ToggleButton;

/**
 * 设置界面
 * 
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	TextView defaultText;
	int defaultFragmentWhich;
	/**
	 * 1 when the user chose to remember the last page, 0 otherwise; read once in initViews.
	 */
	int remberLast;
	SharedPreferences defaultPreferences;
	/**
	 * Dialog item index to preselect: 0 to 3 mirror the stored page, 4 means remember-last.
	 */
	int select = 0;
	RelativeLayout btnSetDefaultActivity;
	ToggleButton dialSound;
	ToggleButton dialVirbate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_setting);
		
		initViews();
	}

	private void initViews() {
		StaticUtils.setSystemBar(this, R.color.welcome_top);

		findViewById(R.id.setting_head_btn_left).setOnClickListener(this);

		defaultText = (TextView) findViewById(R.id.setting_btn_set_default_text);
		btnSetDefaultActivity = (RelativeLayout) findViewById(R.id.setting_btn_set_default_activity);
		btnSetDefaultActivity.setOnClickListener(this);

		// Every setting on this screen lives in one preferences file.
		defaultPreferences = getSharedPreferences(SharedPreferencesUtils.DEFAULT_FRAGMENT_SHAREDPREFERENCES, MODE_PRIVATE);
		remberLast = defaultPreferences.getInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0);
		defaultFragmentWhich = defaultPreferences.getInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, 0);
		// The remember flag takes precedence: when it is set, the stored page index is ignored for
		// display and select becomes 4, so flag 1 with page 2 shows the remember-last label. A
		// page value outside 0 to 3 keeps the layout's text but is still copied into select.
		if (remberLast == 1) {
			defaultText.setText("记住上次选择");
			select = 4;
		} else {
			if (defaultFragmentWhich == 0) {
				defaultText.setText("拨号");
			} else if (defaultFragmentWhich == 1) {
				defaultText.setText("最近通话");
			} else if (defaultFragmentWhich == 2) {
				defaultText.setText("通讯录");
			} else if (defaultFragmentWhich == 3) {
				defaultText.setText("信息");
			}
			select = defaultFragmentWhich;
		}
		
		soundEven();
		virbateEven();
	}

	// 声音Bbtn
	private void soundEven() {
		dialSound = (ToggleButton) findViewById(R.id.setting_btn_dial_sound);
		// The stored value is inverted relative to the switch: on writes 0 and off writes 1, and
		// commit saves it synchronously before the listener returns.
		dialSound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				SharedPreferences.Editor editor = defaultPreferences.edit();
				if (on) {
					// 打开声音
					Toast.makeText(SettingActivity.this, "打开声音", Toast.LENGTH_SHORT).show();
					editor.putInt(SharedPreferencesUtils.SETTING_DIAL_SOUND_VALUE, 0);
				} else {
					// 关闭声音
					Toast.makeText(SettingActivity.this, "声音关闭", Toast.LENGTH_SHORT).show();
					editor.putInt(SharedPreferencesUtils.SETTING_DIAL_SOUND_VALUE, 1);
				}
				editor.commit();
			}
		});

		// A missing key reads as 0, so sound starts on when nothing is saved; only an explicit 1
		// turns the switch off.
		int soundVlue = defaultPreferences.getInt(SharedPreferencesUtils.SETTING_DIAL_SOUND_VALUE, 0);
		if (soundVlue == 1) {
			dialSound.setToggleOff();
		} else {
			dialSound.setToggleOn();
		}
	}

	// 震动Bbtn
	private void virbateEven() {
		dialVirbate = (ToggleButton) findViewById(R.id.setting_btn_dial_virbate);
		dialVirbate.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				SharedPreferences.Editor editor = defaultPreferences.edit();
				if (on) {
					// 打开震动
					Toast.makeText(SettingActivity.this, "打开震动", Toast.LENGTH_SHORT).show();
					editor.putInt(SharedPreferencesUtils.SETTING_DIAL_VIRBATE_VALUE, 0);
				} else {
					// 震动关闭
					Toast.makeText(SettingActivity.this, "震动关闭", Toast.LENGTH_SHORT).show();
					editor.putInt(SharedPreferencesUtils.SETTING_DIAL_VIRBATE_VALUE, 1);
				}
				editor.commit();
			}
		});

		// Same inverted encoding as sound: 0 or a missing key shows vibration on, and 1 shows it
		// off.
		int virbateValue = defaultPreferences.getInt(SharedPreferencesUtils.SETTING_DIAL_VIRBATE_VALUE, 0);
		if (virbateValue == 1) {
			dialVirbate.setToggleOff();
		} else {
			dialVirbate.setToggleOn();
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_head_btn_left) {
			finish();
			this.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		} else if (v.getId() == R.id.setting_btn_set_default_activity) {
			// Re-read the stored page so that picking item 4 keeps it: with page 2 stored,
			// choosing remember-last writes page 2 back and sets the flag to 1.
			defaultFragmentWhich = defaultPreferences.getInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, 0);
			new AlertDialog.Builder(this).setTitle("默认首页").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(new String[] { "拨号", "通话", "联络", "信息", "记住上次选择" }, select,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = defaultPreferences.edit();
							// Items 0 to 3 store their own index as the page and clear the
							// remember flag, so a later pick of a page turns remember-last off
							// again.
							if (which == 0) {
								defaultText.setText("拨号");
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, which);
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0);
							} else if (which == 1) {
								defaultText.setText("通话");
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, which);
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0);
							} else if (which == 2) {
								defaultText.setText("联络");
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, which);
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0);
							} else if (which == 3) {
								defaultText.setText("信息");
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, which);
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 0);
							} else if (which == 4) {
								defaultText.setText("记住上次选择");
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_WHICH, defaultFragmentWhich);
								editor.putInt(SharedPreferencesUtils.DEFAULT_FRAGMENT_REMBER_LAST_TIME, 1);
							}

							// select is updated so that reopening the dialog without leaving the
							// screen preselects this item.
							select = which;
							editor.commit();
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}
}
