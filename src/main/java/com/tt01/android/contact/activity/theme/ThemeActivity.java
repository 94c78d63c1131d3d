/*
 * Shows the available themes in a grid and saves the tapped one as the current theme. getThemeData
 * decodes each theme's bitmaps on a worker thread, fills themeList and then messages
 * themeListHandler. The handler creates ThemeAdapter and attaches it to the grid, so the grid
 * stays empty until decoding finishes. A tap stores the grid position as the theme index, redraws
 * the grid so the selection mark moves, and sends a broadcast so other parts of the app can
 * refresh their images.
 */
package com.tt01.android.contact.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.BroadcastReceiverUtils;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;
import com.tt01.android.round.library.CircularImageView;

import java.util.ArrayList;

/**
 * 主题界面
 * 
 *
 */
public class ThemeActivity extends Activity implements View.OnClickListener {
	GridView themeGridview;
	/**
	 * One entry per theme, each a list of bitmaps; written by the worker thread and read by the
	 * adapter only after the handler has attached it.
	 */
	ArrayList<ArrayList<Bitmap>> themeList = new ArrayList<ArrayList<Bitmap>>(); // 主题
	int themeWhich;
	ThemeAdapter themeAdapter;
	SharedPreferences themePreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_theme_gridview);
		initViews();
	}

	private void initViews() {
		StaticUtils.setSystemBar(this, R.color.welcome_top);
	
		findViewById(R.id.theme_head_btn_left).setOnClickListener(this);
		themeGridview = (GridView) findViewById(R.id.theme_gridview);
		themeGridview.setOnItemClickListener(gvOnItemClickListener);

		themePreferences = getSharedPreferences(SharedPreferencesUtils.THEME_SHAREDPREFERENCES, MODE_PRIVATE);
		themeWhich = themePreferences.getInt(SharedPreferencesUtils.THEME_WHICH, 0);

		getThemeData();
	}
	
	//获取主题信息
	private void getThemeData() {
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<Bitmap> b1 = new ArrayList<Bitmap>();
					ArrayList<Bitmap> b2 = new ArrayList<Bitmap>();

					// Each theme has one bitmap here, and its index in themeList is the value
					// saved as THEME_WHICH, so the order of these adds fixes which index means
					// which theme.
					b1.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_06));
					b2.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan01));

					themeList.add(b1);
					themeList.add(b2);

					// The handler was created with this activity on the main thread, so the
					// message moves control back there, where the adapter may be set on the grid.
					themeListHandler.sendMessage(new Message());
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	//改变主题
	AdapterView.OnItemClickListener gvOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			themeWhich = position;
			SharedPreferences.Editor editor = themePreferences.edit();
			editor.putInt(SharedPreferencesUtils.THEME_WHICH, position);
			editor.commit();

			// themeAdapter is null until the handler runs; the selection mark comes from
			// themeWhich, so notifying the adapter redraws every item with the new choice.
			if (themeAdapter != null) {
				themeAdapter.notifyDataSetChanged();
			}

			sendBroadcast(new Intent(BroadcastReceiverUtils.CHANGE_THEME_FRESHEN_IMG));
		}

	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.theme_head_btn_left) {
			finish();
			this.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}

	class ThemeAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return themeList == null ? 0 : themeList.size();
		}

		@Override
		public Object getItem(int position) {
			return themeList == null ? null : themeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ThemeGvHolder themeGvHolder = null;
			// Reuse a recycled row when one is given, keeping its child views in the tag so that
			// findViewById runs only when inflating.
			if (converView == null) {
				converView = getLayoutInflater().inflate(R.layout.item_theme_gridview, parent, false);

				themeGvHolder = new ThemeGvHolder();
				themeGvHolder.themeImg = (CircularImageView) converView.findViewById(R.id.item_theme_gridview_image);
				themeGvHolder.itemThemeSelect = (TextView) converView.findViewById(R.id.item_theme_gridview_select);

				converView.setTag(themeGvHolder);
			} else {
				themeGvHolder = (ThemeGvHolder) converView.getTag();
			}

			// With two themes the position is 0 or 1, so position % 9 leaves it unchanged, e.g. 1
			// % 9 = 1.
			themeGvHolder.themeImg.setImageBitmaps(themeList.get(position % 9));

			// Only the item whose position equals the saved index shows its mark; with nothing
			// saved, themeWhich is 0 and the first theme is marked.
			if (position == themeWhich) {
				themeGvHolder.itemThemeSelect.setVisibility(View.VISIBLE);
			} else {
				themeGvHolder.itemThemeSelect.setVisibility(View.GONE);
			}

			return converView;
		}

		private class ThemeGvHolder
		{
			CircularImageView themeImg;
			TextView itemThemeSelect;
		}
	}

	Handler themeListHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			themeGridview.setAdapter(themeAdapter = new ThemeAdapter());
		};
	};
}
