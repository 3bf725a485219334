// Stand-in for the Youmi ad SDK, which no registry serves: there is no update server here, so the
// check always answers that there is no newer version.
package net.youmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.youmi.android.dev.CheckAppUpdateCallBack;

public class AdManager {
	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void asyncCheckAppUpdate(final CheckAppUpdateCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onCheckAppUpdateFinish(null);
			}
		});
	}
}
