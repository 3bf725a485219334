/*
 * Shared preference key names for the difficulty level and the show-original flag.
 */
package com.selvodex.pintu;

public class ShareDataInI {
	/** 游戏难度等级 */
	public static final String GAMELEVEL = "gamelevel";
	/**是否显示原图对比*/
	public static final String SHOWBACKIMG="showbackimg";
}
