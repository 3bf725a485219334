// Stand-in for the Youmi ad SDK: a newer version's details, which the stand-in never reports.
package net.youmi.android.dev;

public interface AppUpdateInfo {
	String getVersionName();

	String getUpdateTips();

	String getUrl();
}
