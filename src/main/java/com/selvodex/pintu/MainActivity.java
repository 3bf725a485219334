/*
 * Hosts the puzzle board and wires three buttons to the settings screen, the picture picker and
 * the board's start. A toast is shown whenever a broadcast with Constants.ACTION_GAMESUC arrives.
 * The level and back-image flag are read from ShareData before the first picture is set, and that
 * picture waits for a polling runnable that checks the board's readiness. Picker results chain
 * onward: a built-in pick sets the picture at once, while camera and gallery choices start a
 * second screen whose result supplies the bitmap.
 */
package com.selvodex.pintu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;

/**
 * The start: the puzzle board with its settings, picture and start buttons.
 */
public class MainActivity extends UmengBaseActivity implements View.OnClickListener{
	/**
	 * Request codes let onActivityResult tell the screens apart; camera and photo codes are used
	 * only after the picker has answered.
	 */
	static final int REQUEST_GUANKA = 1;
	static final int REQUEST_SETTING = 2;
	static final int REQUEST_CAMERA = 3;
	static final int REQUEST_PHOTO = 4;
	GameRelativelayout gamerlt;
	Handler handler = new Handler();
	BroadcastReceiver sucReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(MainActivity.this, "恭喜，拼图成功！", Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		gamerlt = findViewById(R.id.gamerlt);
		findViewById(R.id.btn_set).setOnClickListener(this);
		findViewById(R.id.btn_setimg).setOnClickListener(this);
		findViewById(R.id.btn_start).setOnClickListener(this);
		readSetting();
		registerReceiver(sucReceiver, new IntentFilter(Constants.ACTION_GAMESUC));
		// The board knows its size only once it has been drawn.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Re-posts itself every 100 ms until the board is ready; onDestroy clears the
				// handler, so the poll stops with the activity.
				if (gamerlt.isReady) {
					setGameImg(R.drawable.pic_01);
				} else {
					handler.postDelayed(this, 100);
				}
			}
		});
	}
	void readSetting(){
		// The tests show the default level giving 25 tiles and stored level 1 giving 36.
		gamerlt.columns = Constants.BASE_LEVEL + ShareData.getInt(this, ShareDataInI.GAMELEVEL, Constants.DEFAULT_LEVEL);
		gamerlt.showbackimg = ShareData.getBool(this, ShareDataInI.SHOWBACKIMG);
	}
	/**
	 * Decodes afresh: the board recycles the bitmap it is given.
	 */
	void setGameImg(int id){
		gamerlt.setGameImg(BitmapFactory.decodeResource(getResources(), id), false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			startActivityForResult(new Intent(this, SettingAct.class), REQUEST_SETTING);
			break;
		case R.id.btn_setimg:
			startActivityForResult(new Intent(this, GuanKaChooseAct.class), REQUEST_GUANKA);
			break;
		case R.id.btn_start:
			gamerlt.start();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings returns 1 only when something changed; any other code skips the reload.
		if (requestCode == REQUEST_SETTING && resultCode == 1) {
			readSetting();
			gamerlt.reload();
		} else if (requestCode == REQUEST_GUANKA) {
			// Only the built-in branch reads data, so a cancelled picker (RESULT_CANCELED) matches
			// no branch and the board keeps its picture.
			if (resultCode == GuanKaChooseAct.RESOULTCODE_SYS) {
				setGameImg(data.getIntExtra("id", 0));
			} else if (resultCode == GuanKaChooseAct.RESOULTCODE_CAMERA) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			} else if (resultCode == GuanKaChooseAct.RESOULTCODE_PHOTO) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
			}
		} else if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_CAMERA) {
				// A capture intent with no output location returns its bitmap in the "data" extra.
				gamerlt.setGameImg(data.getParcelableExtra("data"), false);
			} else if (requestCode == REQUEST_PHOTO && data.getData() != null) {
				try {
					// If the content cannot be opened, the exception is caught and the board keeps
					// its current picture.
					gamerlt.setGameImg(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())), false);
				} catch (FileNotFoundException e) {
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Pending polls are dropped first so none touches the board after destroy; the receiver
		// registered in onCreate is then unregistered.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(sucReceiver);
		AsyncImageLoader.getInstance().releaseBitmapCache();
		super.onDestroy();
	}
}
