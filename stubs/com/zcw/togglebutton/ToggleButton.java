package com.zcw.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the third-party switch com.zcw.togglebutton.ToggleButton, which no registry here
 * serves: only the members SettingActivity calls. A tap flips it and tells the listener; on is
 * drawn green, off grey, and the state shown is the view's selected state.
 */
public class ToggleButton extends View {
	private OnToggleChanged listener;

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setToggleOff();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(!isSelected());
				if (listener != null) {
					listener.onToggle(isSelected());
				}
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public void setToggleOn() {
		show(true);
	}

	public void setToggleOff() {
		show(false);
	}

	private void show(boolean on) {
		setSelected(on);
		setBackgroundColor(on ? 0xFF4CD964 : 0xFFBDBDBD);
	}
}
