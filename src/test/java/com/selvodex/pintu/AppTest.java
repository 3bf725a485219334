/*
 * Robolectric tests drive the app from MainActivity as a player would. They click a button, read
 * the intent it started, build that activity from the intent, and hand its result back with
 * receiveResult. Setup draws the window once and advances the looper so the board's readiness poll
 * sets the default picture. The tile helpers turn a tile's slot into screen coordinates and send
 * down, move and up events through the board. The tests then check shuffling, swapping, snapping
 * back, solving, each picture source, cancels, settings and the settings sub-screens.
 */
package com.selvodex.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each feature driven from MainActivity, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Rebuilt for each test by startMain, so no test sees another's board or results.
	 */
	MainActivity main;
	GameRelativelayout board;

	@Before
	public void startMain() {
		// setup() runs the create, start and resume steps, so onCreate has registered the receiver
		// and posted the readiness poll.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		board = main.gamerlt;
		// Robolectric lays the window out but never draws it: this stands in for the first frame.
		View decor = main.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		// This runs the poll posted in onCreate, plus one 100 ms retry if the board was not yet
		// ready.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The activity is built with the started intent, so its getIntent() is that intent, which
		// answer needs to match the result to its request.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Hands a finished screen's result back to MainActivity. */
	void answer(Activity child) {
		assertTrue(child.isFinishing());
		// receiveResult finds the request code from the intent MainActivity started, here the
		// child's own intent.
		shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Taps a picker button, hands its result to MainActivity and returns what that asks for next. */
	Intent fromPicker(int button, int resultCode) throws Exception {
		GuanKaChooseAct picker = open(main, R.id.btn_setimg);
		picker.findViewById(button).performClick();
		assertEquals(resultCode, shadowOf(picker).getResultCode());
		answer(picker);
		// Returns null when MainActivity starts nothing, as after the picker's back button.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The picture handed to the board, which the board cropped into bm_gamebg. */
	Bitmap picture() {
		// Works only when the board cropped its picture; a bitmap kept uncropped records no source
		// bitmap.
		return shadowOf(board.bm_gamebg).getCreatedFromBitmap();
	}

	void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	float centreX(ItemImage tile) {
		// Adds half a tile to the slot's offset in the game area. For example, area x 10, slot x 0
		// and tile width 100 give 60.
		return board.x_gamearea + tile.x_lastposition + board.width_item / 2f;
	}

	float centreY(ItemImage tile) {
		return board.y_gamearea + tile.y_lastposition + board.width_item / 2f;
	}

	void drag(ItemImage tile, float x, float y) {
		touch(MotionEvent.ACTION_DOWN, centreX(tile), centreY(tile));
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void dragOnto(ItemImage tile, ItemImage other) {
		drag(tile, centreX(other), centreY(other));
	}

	boolean allHome() {
		for (ItemImage tile : board.itemimgs) {
			// x_lastposition and y_lastposition give a tile's current slot, while x and y give its
			// home slot.
			if (tile.x_lastposition != tile.x || tile.y_lastposition != tile.y) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void startShowsDefaultPictureCutByLevel() {
		// The default level cuts the picture into 25 tiles.
		assertEquals(25, board.itemimgs.size());
		assertEquals(R.drawable.pic_01, shadowOf(picture()).getCreatedFromResId());
		assertTrue(allHome());
	}

	@Test
	public void touchesWaitForStartWhichShuffles() {
		ItemImage first = board.itemimgs.get(0);
		dragOnto(first, board.itemimgs.get(1));
		// Before start, drags move nothing.
		assertTrue(allHome());
		main.findViewById(R.id.btn_start).performClick();
		assertTrue(!allHome());
		// Every slot still holds exactly one tile.
		for (ItemImage tile : board.itemimgs) {
			int holders = 0;
			for (ItemImage other : board.itemimgs) {
				if (other.x_lastposition == tile.x && other.y_lastposition == tile.y) {
					holders++;
				}
			}
			assertEquals(1, holders);
		}
	}

	@Test
	public void dragSwapsTilesAndDropOutsideSnapsBack() {
		main.findViewById(R.id.btn_start).performClick();
		ItemImage a = board.itemimgs.get(0), b = board.itemimgs.get(1);
		int ax = a.x_lastposition, ay = a.y_lastposition, bx = b.x_lastposition, by = b.y_lastposition;
		dragOnto(a, b);
		assertEquals(bx, a.x_lastposition);
		assertEquals(by, a.y_lastposition);
		assertEquals(ax, b.x_lastposition);
		assertEquals(ay, b.y_lastposition);
		// The drop point is one pixel below the game area. The tile returns to the slot it gained
		// in the swap, so its drawn position ends at bx, by.
		drag(a, centreX(a), board.y_gamearea + board.width_area + 1);
		assertEquals(bx, a.x_currect, 0);
		assertEquals(by, a.y_currect, 0);
	}

	@Test
	public void solvingTellsThePlayerAndStopsInput() {
		main.findViewById(R.id.btn_start).performClick();
		for (ItemImage tile : board.itemimgs) {
			for (ItemImage other : board.itemimgs) {
				// Dragging a tile onto whichever tile holds its home swaps it into place. A tile
				// already home holds only its own slot, so later swaps never move it, and one pass
				// solves the board.
				if (other != tile && other.x_lastposition == tile.x && other.y_lastposition == tile.y) {
					dragOnto(tile, other);
				}
			}
		}
		assertTrue(allHome());
		// The success broadcast reaches the receiver only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("恭喜，拼图成功！", ShadowToast.getTextOfLatestToast());
		// After solving, drags no longer swap tiles.
		dragOnto(board.itemimgs.get(0), board.itemimgs.get(1));
		assertTrue(allHome());
	}

	@Test
	public void builtInPickerShowsTwelvePicturesAndItsPickBecomesTheBoard() throws Exception {
		// Fetched before the picker opens so the test can check afterwards that loading thumbnails
		// left this shared bitmap usable.
		BitmapDrawable shared = (BitmapDrawable) main.getResources().getDrawable(R.drawable.pic_05);
		GuanKaChooseAct picker = open(main, R.id.btn_setimg);
		// AsyncImageLoader decodes on its own threads and posts each thumbnail back to the main looper.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(12, picker.gridView.getChildCount());
		// The loader scales its own copy and leaves the picture that Resources shares usable.
		assertTrue(!shared.getBitmap().isRecycled());
		for (int i = 0; i < 12; i++) {
			View item = picker.gridView.getChildAt(i);
			// Labels run from game1 to game12 in grid order.
			assertEquals("game" + (i + 1), ((TextView) item.findViewById(R.id.item_tv)).getText().toString());
			assertNotNull(((ImageView) item.findViewById(R.id.item_img)).getDrawable());
		}
		// Position 4 is the fifth item, so the pick is game5 and the board gets pic_05.
		picker.gridView.performItemClick(picker.gridView.getChildAt(4), 4, 0);
		assertEquals(GuanKaChooseAct.RESOULTCODE_SYS, shadowOf(picker).getResultCode());
		assertEquals("game5", shadowOf(picker).getResultIntent().getStringExtra("name"));
		answer(picker);
		assertEquals(R.drawable.pic_05, shadowOf(picture()).getCreatedFromResId());
	}

	@Test
	public void cameraPhotoBecomesTheBoard() throws Exception {
		Intent camera = fromPicker(R.id.in_carama, GuanKaChooseAct.RESOULTCODE_CAMERA);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// At 60 by 40 the photo is not square, so the board crops it and picture() sees the photo
		// as its source.
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, picture());
		// A square photo as wide as the board needs no crop, so the board keeps that very bitmap,
		// and a reload re-cuts it.
		Bitmap square = Bitmap.createBitmap(board.width_area, board.width_area, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", square));
		assertTrue(!board.bm_gamebg.isRecycled());
		board.reload();
		assertTrue(!board.bm_gamebg.isRecycled());
	}

	@Test
	public void galleryImageBecomesTheBoard() throws Exception {
		Intent gallery = fromPicker(R.id.in_photo, GuanKaChooseAct.RESOULTCODE_PHOTO);
		assertEquals("image/*", gallery.getType());
		Uri uri = Uri.parse("content://media/external/images/media/9");
		InputStream image = main.getResources().openRawResource(R.drawable.pic_09);
		// Makes openInputStream on this URI return the raw pic_09 stream.
		shadowOf(main.getContentResolver()).registerInputStream(uri, image);
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		assertSame(image, shadowOf(picture()).getCreatedFromStream());
	}

	@Test
	public void cancelsLeaveTheBoard() throws Exception {
		Bitmap before = board.bm_gamebg;
		// Back finishes the picker with RESULT_CANCELED, and MainActivity starts nothing.
		assertNull(fromPicker(R.id.back, Activity.RESULT_CANCELED));
		// Cancelled camera and gallery screens fail the RESULT_OK check, so bm_gamebg stays the
		// same object.
		shadowOf(main).receiveResult(fromPicker(R.id.in_carama, GuanKaChooseAct.RESOULTCODE_CAMERA), Activity.RESULT_CANCELED, null);
		shadowOf(main).receiveResult(fromPicker(R.id.in_photo, GuanKaChooseAct.RESOULTCODE_PHOTO), Activity.RESULT_CANCELED, null);
		assertSame(before, board.bm_gamebg);
	}

	@Test
	public void settingsSaveLevelAndBackImageAndReloadTheBoard() throws Exception {
		SettingAct settings = open(main, R.id.btn_set);
		// The tests expect progress 2 to be saved as level 1, which reloads the board with 36
		// tiles.
		settings.rb_level.setProgress(2);
		settings.cb_showbackimg.setChecked(true);
		settings.btn_back.performClick();
		assertEquals(1, shadowOf(settings).getResultCode());
		assertEquals(1, ShareData.getInt(main, ShareDataInI.GAMELEVEL));
		assertTrue(ShareData.getBool(main, ShareDataInI.SHOWBACKIMG));
		answer(settings);
		assertEquals(36, board.itemimgs.size());
		assertEquals(View.VISIBLE, board.img_gamearea.getVisibility());
		settings = open(main, R.id.btn_set);
		settings.btn_back.performClick();
		// Leaving with no change returns 0, so MainActivity does not reload.
		assertEquals(0, shadowOf(settings).getResultCode());
	}

	@Test
	public void helpAndAboutOpenFromSettingsAndCloseOnBack() throws Exception {
		SettingAct settings = open(main, R.id.btn_set);
		GameF1Act help = open(settings, R.id.gamef1);
		help.btn_back.performClick();
		assertTrue(help.isFinishing());
		AboutMeAct about = open(settings, R.id.aboutme);
		assertEquals("1.0", about.tv_version.getText().toString());
		// A tap copies tv_qq's text to the clipboard and confirms with a toast.
		about.tv_qq.performClick();
		ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(about.tv_qq.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已成功复制到剪切板", ShadowToast.getTextOfLatestToast());
		about.btn_back.performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void updateCheckSaysThisIsTheNewestVersion() throws Exception {
		SettingAct settings = open(main, R.id.btn_set);
		settings.rlt_checkupdate.performClick();
		// The update answer is posted to the main looper, so the toast exists only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsShowsTheWall() throws Exception {
		SettingAct settings = open(main, R.id.btn_set);
		settings.rlt_moreother.performClick();
		// The notice is shown at once, without idling the looper.
		assertEquals("暂无推荐应用", ShadowToast.getTextOfLatestToast());
	}
}
