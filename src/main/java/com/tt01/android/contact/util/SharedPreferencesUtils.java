/*
 * Holds the names of shared preferences files and the keys stored in them, grouped by feature:
 * dial vibration and sound, theme choice, launch counting, and which fragment loads by default.
 */
package com.tt01.android.contact.util;

/**
 * 用于SharedPreferences的key
 *
 */
public class SharedPreferencesUtils {
	/**
	 * 打电话时的震动和音乐
	 */
	public static final String SETTING_DIAL_VIRBATE_VALUE = "setting_dial_virbate_value";//震动
	public static final String SETTING_DIAL_SOUND_VALUE = "setting_dial_sound_value";//音乐
	
	
	/**主题*/
	public static final String THEME_SHAREDPREFERENCES = "theme_sharedpreferences";//主题sp
	public static final String THEME_WHICH = "theme_which";//选择哪个主题
	/**
	 * 首次启动APP
	 */
	public static final String ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES = "isFirst_Open_SoftWare_SharedPreferences";//第一次启动sp
	/**
	 * WelcomeActivity stores the number of app launches under this key and adds one on every
	 * onCreate, so it holds a count rather than a first-launch flag.
	 */
	public static final String ISFIRST_OPEN_SOFTWARE_COUNT = "isFirst_Open_SoftWare_Count";//第一次启动次数
	
	/**
	 * 切换界面处理
	 */
	public static final String DEFAULT_FRAGMENT_SHAREDPREFERENCES = "default_fragment_sharedpreferences";//默认加载的fragment sp
	public static final String DEFAULT_FRAGMENT_WHICH = "default_fragment_which";//默认加载的fragment,记住这次退出时的状态
	public static final String DEFAULT_FRAGMENT_REMBER_LAST_TIME = "default_fragment_rember_last_time";//退出记住这次退出时的状态
}
