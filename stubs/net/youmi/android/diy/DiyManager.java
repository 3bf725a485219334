// Stand-in for the Youmi ad SDK: there is no recommendation service here, so the wall is a notice.
package net.youmi.android.diy;

import android.content.Context;
import android.widget.Toast;

public class DiyManager {
	public static void showRecommendWall(Context context) {
		Toast.makeText(context, "暂无推荐应用", Toast.LENGTH_SHORT).show();
	}
}
