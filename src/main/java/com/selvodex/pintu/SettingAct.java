/*
 * Settings screen that edits the difficulty level and the show-original-image flag, both stored
 * through ShareData. It also links to help, about, an update check and an app recommendation wall.
 * Values are loaded into the widgets in onCreate and written back only in finish(). finish()
 * returns result code 1 if either value changed and 0 otherwise, so the caller knows whether to
 * reload. Both the back button and the default back key reach finish(), so every normal exit
 * saves.
 */
package com.selvodex.pintu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.youmi.android.AdManager;
import net.youmi.android.dev.AppUpdateInfo;
import net.youmi.android.dev.CheckAppUpdateCallBack;
import net.youmi.android.diy.DiyManager;

public class SettingAct extends UmengBaseActivity implements View.OnClickListener{
    RelativeLayout btn_back;
	RelativeLayout rlt_aboutMe;
	RelativeLayout rlt_gamehelp;
	RelativeLayout rlt_checkupdate;//检查更新
	RelativeLayout rlt_moreother;//更多应用
	RatingBar rb_level;
	CheckBox cb_showbackimg;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        rlt_aboutMe = findViewById(R.id.aboutme);
        rlt_gamehelp = findViewById(R.id.gamef1);
        rlt_checkupdate = findViewById(R.id.checkupdate);
        rlt_moreother = findViewById(R.id.moreother);
        cb_showbackimg = findViewById(R.id.showtip);
        rb_level = findViewById(R.id.gamelevel_rate);
        btn_back = findViewById(R.id.back);
        btn_back.setOnClickListener(this);
        // The stored level is doubled into rating-bar progress and halved back in finish(); for
        // example, level 3 gives progress 6, and progress 7 saves as 3 through integer division.
        rb_level.setProgress(ShareData.getInt(getApplicationContext(), ShareDataInI.GAMELEVEL, Constants.DEFAULT_LEVEL)*2);
        // A flag that was never saved reads as false.
        cb_showbackimg.setChecked(ShareData.getBool(getApplicationContext(), ShareDataInI.SHOWBACKIMG));
        rlt_aboutMe.setOnClickListener(this);
        rlt_gamehelp.setOnClickListener(this);
        rlt_checkupdate.setOnClickListener(this);
        rlt_moreother.setOnClickListener(this);
    }
    @Override
    public void finish() {
    	//保存数据
    	int result_code = 0;
    	// Comparing against the stored value keeps unchanged settings from being rewritten or
    	// reported. With nothing stored, a level equal to DEFAULT_LEVEL also counts as unchanged.
    	if (rb_level.getProgress()/2!= ShareData.getInt(getApplicationContext(), ShareDataInI.GAMELEVEL, Constants.DEFAULT_LEVEL)) {
    		ShareData.setInt(getApplicationContext(), ShareDataInI.GAMELEVEL, rb_level.getProgress()/2);
    		result_code = 1;
		}
    	if (cb_showbackimg.isChecked()!=ShareData.getBool(getApplicationContext(), ShareDataInI.SHOWBACKIMG)) {
			ShareData.setBool(getApplicationContext(), ShareDataInI.SHOWBACKIMG, cb_showbackimg.isChecked());
			result_code = 1;
		}
        // The result must be set before super.finish() for the caller to receive it.
        setResult(result_code);
    	super.finish();
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.back://返回
			finish();
			break;
		case R.id.gamef1://游戏帮助
			Intent intent1 = new Intent(this,GameF1Act.class);
			startActivity(intent1);
			break;
		case R.id.aboutme://关于我们
			Intent intent = new Intent(this,AboutMeAct.class);
			startActivity(intent);
			break;
		case R.id.checkupdate://检测更新
			checkAppUpdate();
			break;
		case R.id.moreother://更多应用
			DiyManager.showRecommendWall(this);
			break;
		default:
			break;
		}
    }
    
    private void checkAppUpdate() {
		// The check runs asynchronously, and the result arrives in the callback below; a null info
		// means no newer version.
		AdManager.getInstance(this).asyncCheckAppUpdate(new CheckAppUpdateCallBack() {

            // 检查更新完成后回调，没有新版本时 appUpdateInfo 为 null
            @Override
            public void onCheckAppUpdateFinish(AppUpdateInfo appUpdateInfo) {

                if (appUpdateInfo == null) {
                    Toast.makeText(SettingAct.this, "当前版本已经是最新版", Toast.LENGTH_SHORT).show();
                } else {
                    final String versionName = appUpdateInfo.getVersionName();
                    final String updateTips = appUpdateInfo.getUpdateTips();
                    final String downloadUrl = appUpdateInfo.getUrl();

					AlertDialog updateDialog = new AlertDialog.Builder(SettingAct.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("发现新版本 " + versionName).setMessage(updateTips)
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// The download address is parsed as an intent URI; any
										// parse or launch exception is ignored and the dialog just
										// closes.
										Intent intent = Intent.parseUri(downloadUrl, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									} catch (Exception e) {
									}
								}
							}).setNegativeButton("下次再说", null).create();

					updateDialog.show();
				}
			}
		});
	}
}
