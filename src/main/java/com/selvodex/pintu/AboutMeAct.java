/*
 * Shows an about screen: the back control finishes the activity, tapping the contact text copies
 * it to the clipboard with a toast, and the version line shows the installed package's
 * versionName.
 */
package com.selvodex.pintu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AboutMeAct extends UmengBaseActivity {
	RelativeLayout btn_back;
	TextView tv_qq;
	TextView tv_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		btn_back  = findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_qq = findViewById(R.id.aboutme_qq);
		tv_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clipText(tv_qq.getText().toString());
			}
		});
		tv_version = findViewById(R.id.about_tv_version);
		// Read once at creation, from this app's own package info.
		tv_version.setText(readVersionName(this));
	}
	/**
	 * The android.text ClipboardManager is deprecated, hence the suppression; setText puts plain
	 * text on the system clipboard.
	 */
	@SuppressWarnings("deprecation")
	void clipText(String text){
		ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
		Toast.makeText(this, "已成功复制到剪切板", Toast.LENGTH_LONG).show();
	}
	//获取 APP version
	public static String readVersionName(Context context) {
		// Stays empty if the package lookup throws NameNotFoundException, so the label then shows
		// blank text.
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
}
