/*
 * Shows the gamef1 layout as a static screen; its back control only finishes the activity, and it
 * holds no other state.
 */
package com.selvodex.pintu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class GameF1Act extends UmengBaseActivity {
	RelativeLayout btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamef1);
		btn_back  = findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
