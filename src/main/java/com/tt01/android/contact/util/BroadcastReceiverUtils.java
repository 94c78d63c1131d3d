package com.tt01.android.contact.util;

/**
 * 广播的action
 *
 */
public class BroadcastReceiverUtils {
	/** 主题改变，刷新主题图片 */
	public static final String CHANGE_THEME_FRESHEN_IMG = "com.tt01.android.contact.CHANGE_THEME_FRESHEN_IMG";
}
