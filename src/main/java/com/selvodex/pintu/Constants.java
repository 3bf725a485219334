/*
 * Shared app values: the success broadcast action, a screen width set at runtime, level defaults
 * and two service keys.
 */
package com.selvodex.pintu;

public class Constants {
	public static final String ACTION_GAMESUC = "gamesuc";
	//全局宽度
	public static int ScreenWidth = 0;
	//最低关卡
	public static final int BASE_LEVEL = 5;
	//默认关卡
	public static final int DEFAULT_LEVEL = 0;
	
	public static final String YOUMI_APPID = "YOUR_YOUMI_APPID";
	public static final String YOUMI_KEY = "YOUR_YOUMI_KEY";
}
