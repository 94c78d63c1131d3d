/*
 * Shows one screen whose button asks the system to open an app-market details page for the package
 * com.tt01.android.contact. The activity registers itself with the shared ManageApplication
 * instance when created, and calls its exit after the default back handling.
 */
package com.tt01.android.contact.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 盗版建议
 * 
 *
 */
public class PiracyActivity extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_piracy);
		initViews();
	}

	private void initViews() {
		StaticUtils.setSystemBar(this, R.color.welcome_top);
		findViewById(R.id.piracy_btn_download).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ManageApplication.getInstance().exit();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.piracy_btn_download) {
			recommend("com.tt01.android.contact");
		}
	}

	/**
	 * 推荐打开
	 * @param url 包名
	 */
	private void recommend(String url) {
		// A market: URI with no app to handle it makes startActivity throw, so the catch logs the
		// error and shows a short toast instead of crashing.
		try {
			String packageUrl = "market://details?id=" + url;
			Uri uri = Uri.parse(packageUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "打开失败,稍候再试下！", Toast.LENGTH_SHORT).show();
		}
	}

}
