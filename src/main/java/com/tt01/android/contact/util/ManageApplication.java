/*
 * Singleton that keeps each activity added at creation; exit finishes every activity in the list
 * and then empties it, so a second exit does nothing.
 */
package com.tt01.android.contact.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 管理所有activity，用于整个应用的退出
 *
 */
public class ManageApplication {
	private static ManageApplication instance = new ManageApplication();
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	public static ManageApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 退出应用：结束所有activity
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
