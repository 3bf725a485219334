// Stand-in for the Youmi ad SDK: the update check's answer, null when there is no newer version.
package net.youmi.android.dev;

public interface CheckAppUpdateCallBack {
	void onCheckAppUpdateFinish(AppUpdateInfo appUpdateInfo);
}
