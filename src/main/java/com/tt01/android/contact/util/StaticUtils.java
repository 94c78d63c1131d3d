/*
 * Static helpers for activities: set the status bar colour from a colour resource, copy the
 * display size into two static fields, and check that the package name reported by the package
 * manager is the expected one.
 */
package com.tt01.android.contact.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 公用方法
 *
 */
public class StaticUtils {
	/**
	 * Filled in only by getScreen, so both fields stay 0 until it has been called.
	 */
	public static int screenWidth;//屏幕宽,像素
	public static int screenHeight;//屏幕高,像素

	/**
	 * 设置状态栏颜色
	 * @param colorId 颜色资源
	 */
	public static void setSystemBar(Activity activity, int colorId) {
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
	}

	/**
	 * 得到屏幕参数
	 */
	public static void getScreen(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 是否为正版：运行中的包名须为本应用的包名
	 */
	public static boolean getAppInfo(Context context) {
		try {
			// Any failure while looking up the package, such as the package being missing, goes to
			// the catch and gives false.
			String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			return "com.tt01.android.contact".equals(packageName);
		} catch (Exception e) {
			return false;
		}
	}
}
