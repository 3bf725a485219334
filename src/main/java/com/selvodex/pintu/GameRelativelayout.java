/*
 * Runs a tile-swap jigsaw: it crops a given bitmap to a centred square, scales it to the largest
 * board that fits the view's shorter side, and cuts it into columns×columns tiles. setGameImg
 * sizes the board in initParams and builds the tiles in initLayout and initBitmaps; start then
 * shuffles them and opens touch input. Dragging a tile onto another swaps their home positions,
 * and once every tile reports isSuc the board stops taking moves and broadcasts ACTION_GAMESUC.
 * mmClear recycles the bitmaps and drops all child views so a new image can be loaded.
 */
package com.selvodex.pintu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GameRelativelayout extends RelativeLayout {
	int id_imgline_h = R.drawable.ic_launcher;//横向线区域 显示图片
	int id_imgline_v = R.drawable.ic_launcher;//纵向线区域 显示图片
	
	RelativeLayout rlt_gamearea;//游戏区域，父
	ImageView img_gamearea;//游戏区域，背景 图片默认资源
	List<ImageView> imgs_line_h;
	List<ImageView> imgs_line_v;
	Bitmap bm_line_h;
	Bitmap bm_line_v;
	Bitmap bm_gamebg_tmp;//游戏区域，动态 图片
	Bitmap bm_gamebg;//游戏区域，图片 截为正方形
	/**
	 * Filled together in initBitmaps, so index k of one list matches index k of the other;
	 * clearItems empties both.
	 */
	List<ItemImage> itemimgs;
	List<Bitmap> itemBitmaps;
	int x_gamearea;//游戏区域位置，左边距
	int y_gamearea;//游戏区域位置，上边距
	int width_area;//游戏区域，宽
	int width_item;//游戏item宽度
	int x_center;//游戏区域中心 x
	int y_center;//游戏区域中心 y
	
	/**
	 * After initParams, mWidth is the shorter side of the view and mHeight the longer; the board
	 * is square on mWidth.
	 */
	int mWidth,mHeight;//控件宽度
	/*移动相关*/
	float last_x;
	/**
	 * dragingImg is the tile picked on ACTION_DOWN, or null if the press missed every tile; last_x
	 * and last_y hold the previous pointer position so each MOVE adds only the change since then.
	 */
	float last_y;
	ItemImage dragingImg;
	
	public boolean isReady = false;
	
	//列
	//难度也从columns关系
	public int columns = Constants.BASE_LEVEL;
	
	/*启动相关参数*/
	boolean initLayouted = false;//是否layout过
	/**
	 * canStart is set only by setGameImg once tiles exist; starting is set by start and cleared by
	 * a win or mmClear, and touch is handled only while it is true.
	 */
	boolean canStart = false;//是否可以启动游戏
	boolean starting = false;//是否已启动游戏
	
	/*其他*/
	public boolean showbackimg  = false;
	
	/**
	 * Left empty so the RelativeLayout pass does not reposition children; each child is placed by
	 * explicit layout calls instead.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
	public GameRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw unless this is cleared, and isReady would never become true.
		setWillNotDraw(false);
	}
	
	void initLayout(){
		if(img_gamearea==null){
			img_gamearea = new ImageView(getContext());
			addView(img_gamearea);
			//参数初始
			img_gamearea.layout(x_gamearea, y_gamearea, x_gamearea+width_area, y_gamearea+width_area);
			// The faint full image sits under the tiles as a hint when showbackimg is true.
			img_gamearea.setAlpha(0.3f);
		}
		img_gamearea.setVisibility(showbackimg?ImageView.VISIBLE:ImageView.GONE);//是否可显示 背景
		img_gamearea.setClickable(false);
		img_gamearea.setFocusable(false);
		
		if(rlt_gamearea==null){
			rlt_gamearea = new RelativeLayout(getContext());
			addView(rlt_gamearea);
			//参数初始
			rlt_gamearea.layout(x_gamearea, y_gamearea, x_gamearea+width_area, y_gamearea+width_area);
			
		}
		// Drops tiles from a previous image before initBitmaps adds the new set.
		rlt_gamearea.removeAllViews();
		rlt_gamearea.setClickable(false);
		rlt_gamearea.setFocusable(false);
		initBitmaps();
	}
	
	@SuppressWarnings("deprecation")
	void clearBitmap(Bitmap b){
		if(b!=null){
			b.recycle();
		}
	}
	
	void clearItems(){
		if(itemBitmaps!=null){
			for(int i=0;i<itemBitmaps.size();i++){
				clearBitmap(itemBitmaps.get(i));
			}
			itemBitmaps.clear();
		}
		if(itemimgs!=null){
			itemimgs.clear();
		}
	}
	
	void clearLayout(boolean isReload){
		//释放内存
		if(!isReload){
			clearBitmap(bm_gamebg);
		}
		// When the crop returned the same bitmap both fields share it, so this avoids recycling it
		// twice.
		if(bm_gamebg_tmp!=bm_gamebg){
			clearBitmap(bm_gamebg_tmp);
		}
		clearBitmap(bm_line_h);
		clearBitmap(bm_line_v);
		clearItems();

		// Both containers are nulled so the next initLayout creates and positions them afresh with
		// the new sizes.
		img_gamearea = null;
		if(rlt_gamearea!=null){
			rlt_gamearea.removeAllViews();
			rlt_gamearea = null;
		}
		removeAllViews();
	}
	
	public void mmClear(boolean isReload){
		canStart = false;
		starting = false;
		clearLayout(isReload);
	}
	
	/**
	 * A null image is ignored. The board takes the bitmap over, and initBitmaps recycles it after
	 * cropping unless the crop is that same bitmap. canStart is set only after the tiles exist.
	 */
	public void setGameImg(Bitmap b,boolean isReload){
		if(b!=null){
			mmClear(isReload);
			bm_gamebg_tmp = b;
			// Order matters: initParams reads the view's current size and initLayout uses those
			// values, so the view must already have a non-zero size or tile cutting fails.
			initParams();
			initLayout();
			canStart = true;
		}
	}
	
	public void reload(){
		if(bm_gamebg!=null){
			// Passing true keeps clearLayout from recycling bm_gamebg, which becomes the new
			// source; initBitmaps recycles it after the fresh crop if that crop is a new bitmap.
			setGameImg(bm_gamebg,true);
		}
	}
	
	public void start(){
		if(canStart){
			itemsToInitPositiion();
			starting = true;
		}
	}
	//初始化图片
	void initBitmaps(){
		int tmpW = bm_gamebg_tmp.getWidth();
		int tmpH = bm_gamebg_tmp.getHeight();
		//截图
		int wh = Math.min(tmpW, tmpH);
		// Example: an 800×600 image gives wh=600, x=100 and y=0, so the middle 600×600 square is
		// kept.
		int x = (tmpW-wh)/2;
		int y = (tmpH-wh)/2;
		//缩放
		float rate = (float)width_area/(float)wh;
		Matrix m = new Matrix();
		m.setScale(rate, rate);
		bm_gamebg = Bitmap.createBitmap(bm_gamebg_tmp, x, y, wh, wh, m, true);
		//release bitmap 1, unless the crop handed back the same bitmap
		if(bm_gamebg_tmp!=bm_gamebg && !bm_gamebg_tmp.isRecycled()){
			bm_gamebg_tmp.recycle();
		}
		//设置 游戏区域背景
		img_gamearea.setImageBitmap(bm_gamebg);
		
		itemBitmaps = new ArrayList<Bitmap>();
		itemimgs = new ArrayList<ItemImage>();
		for(int i=0;i<columns;i++){
			for(int j=0;j<columns;j++){
				// The tile at row i, column j is cut from (j*width_item, i*width_item); with
				// width_item 216, row 1, column 2 starts at (432, 216), and the tile starts where
				// it was cut from.
				Bitmap b = Bitmap.createBitmap(bm_gamebg, j*width_item, i*width_item, width_item, width_item, null, true);
					ItemImage iimage = new ItemImage(getContext());
					iimage.x_lastposition= width_item*j;
					iimage.x = iimage.x_lastposition;
					iimage.x_currect = iimage.x_lastposition;
					iimage.y_lastposition= width_item*i;
					iimage.y = iimage.y_lastposition;
					iimage.y_currect = iimage.y_lastposition;
					iimage.width = width_item;
					iimage.height = width_item;
					iimage.gomyPosition();
					
					rlt_gamearea.addView(iimage);
					iimage.setImageBitmap(b);
					itemimgs.add(iimage);
					itemBitmaps.add(b);
			}
		}
	}
	
	void trToCenter(){
		for(int i=0;i<itemimgs.size();i++){
			//Animation set
			AnimationSet set = new AnimationSet(false);
			//转的角度
			RotateAnimation ra = new RotateAnimation(0, 3600, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// 3600 degrees is ten full turns around the tile's own centre.
			ra.setDuration(5000);
			set.addAnimation(ra);//add1
			//转的位置
			ItemImage ii = itemimgs.get(i);
			// Relative-to-self values are fractions of the tile size, hence the division by
			// width_item: a tile at x 0 with x_center 432 and width_item 216 moves two tile
			// widths.
			TranslateAnimation ta = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, (x_center-ii.x_currect)/width_item, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, (y_center-ii.y_currect)/width_item);
			ta.setDuration(2000);
			set.addAnimation(ta);//add2
			 set.setFillAfter(true);
				//开始动画
			itemimgs.get(i).startAnimation(set);
			if(i==itemimgs.size()-1){
				// Only the last tile's set gets a listener, so the reshuffle runs once, when that
				// tile's animation ends.
				set.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						for(int i=0;i<itemimgs.size();i++){
							itemimgs.get(i).x_currect = x_center;
							itemimgs.get(i).y_currect = y_center;
						}
						itemsToInitPositiion();
					}
				});
			}
		}
	}
	
	void refreshItemPositon(){
		//拷贝元素
		List<ItemImage> list = new ArrayList<ItemImage>();
		for(int i=0;i<itemimgs.size();i++){
			list.add(itemimgs.get(i));
		}
		//随机位移
		for (int i = 0; i < itemimgs.size(); i++) {
			{//随机位置
				ItemImage ii = itemimgs.get(i);
				int size = list.size();
				// Each pick removes a slot from the copied pool, so every tile gets a distinct
				// slot and the result is a permutation of the tiles' x/y values; with 3 slots
				// left, Math.random()*3 truncates to 0, 1 or 2.
				int next = (int)(Math.random()*size);
				ii.x_currect = ii.x_lastposition = list.get(next).x;
				ii.y_currect = ii.y_lastposition = list.get(next).y;
				list.remove(next);
			}
		}
	}
	void itemsToInitPositiion(){
		refreshItemPositon();
		// Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest pixel,
		// e.g. 215.6 becomes 216.
		for(int i=0;i<itemimgs.size();i++){
			//Animation set
			AnimationSet set = new AnimationSet(false);
			//转的角度
			RotateAnimation ra = new RotateAnimation(0, 3600, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(3000);
			set.addAnimation(ra);//add1
			//转的位置
			ItemImage ii = itemimgs.get(i);
			//直接移动到 当前位置
			ii.layoutTo((int)(0.5+ii.x_currect), (int)(0.5+ii.y_currect));
		}
	}
	//重设参数
	void initParams(){
		mWidth = getWidth();
		mHeight = getHeight();
		// Swapping makes mWidth the shorter side, so the square board fits in portrait or
		// landscape.
		if(mWidth>mHeight){
			int tmpw = mWidth;
			mWidth = mHeight;
			mHeight = tmpw;
		}
		
		// Example: a 1082×1920 view with 5 columns gives n=2, width_area=1080, width_item=216,
		// x_gamearea=1 and y_gamearea=420, centring the board.
		int n = mWidth%columns;
		width_area = mWidth-n;
		width_item = width_area/columns;
		x_gamearea = n/2;
		y_gamearea = (mHeight-width_area)/2;
		//中心块左上角坐标
		x_center = (width_area-width_item)/2;
		y_center = (width_area-width_item)/2;
	}
	
	//线
	void initLines(){
		if(bm_line_h==null){
			bm_line_h = BitmapFactory.decodeResource(getResources(), id_imgline_h);
		}
		if(imgs_line_h==null){
			imgs_line_h = new ArrayList<ImageView>();
		}else{
			imgs_line_h.clear();
		}
		// columns+1 one-pixel black lines bound the grid, e.g. 6 lines at 0, 216, …, 1080 for 5
		// columns; all are created hidden.
		for(int i=0;i<columns+1;i++){
			ImageView img = new ImageView(getContext());
			rlt_gamearea.addView(img);
			img.setBackgroundColor(Color.BLACK);
			img.layout(0, i*width_item, width_area, i*width_item+1);
			img.setVisibility(ImageView.GONE);
		}
		if(bm_line_v==null){
			bm_line_v = BitmapFactory.decodeResource(getResources(), id_imgline_v);
		}
		if(imgs_line_v==null){
			imgs_line_v = new ArrayList<ImageView>();
		}else{
			imgs_line_v.clear();
		}
		for(int i=0;i<columns+1;i++){
			ImageView img = new ImageView(getContext());
			rlt_gamearea.addView(img);
			img.setBackgroundColor(Color.BLACK);
			
			img.layout(i*width_item, 0, i*width_item+1, width_area);
			img.setVisibility(ImageView.GONE);
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		isReady = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before start or after a win every event is consumed and ignored.
		if(!starting){
			//未开始则不处理
			return true;
		}else{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				last_x = event.getX();
				last_y = event.getY();
				// Returning false for a press outside the board declines the gesture, so its MOVE
				// and UP events are not delivered here.
				if(last_x<x_gamearea||last_x>x_gamearea+width_area){
					return false;
				}
				if(last_y<y_gamearea||last_y>y_gamearea+width_area){
					return false;
				}
				//获取触点图片
				dragingImg = getNearest(event);
				if(dragingImg!=null){
					rlt_gamearea.bringChildToFront(dragingImg);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				Log.d("sqc2", "move");
				float now_x = event.getX();
				float now_y = event.getY();
				float now_tox = now_x - last_x;
				float now_toy = now_y - last_y;
				if(dragingImg!=null){
					//移动
					dragingImg.x_currect += now_tox;
					dragingImg.y_currect += now_toy;
					dragingImg.gotoCurrectPostion();//View 移动
				}
				//重设 last_x
				last_x = now_x;
				last_y = now_y;
				return true;
			case MotionEvent.ACTION_UP:
				//MOVE 结束后处理
				float up_x = event.getX();
				float up_y = event.getY();
				// A release outside the board sends the dragged tile back to its home position.
				if(up_x<x_gamearea||up_x>x_gamearea+width_area||up_y<y_gamearea||up_y>y_gamearea+width_area){
					//移出边界
					if(dragingImg!=null){
						dragingImg.goLastPosition();
					}
					return true;
				}
				//获取附近图片
				ItemImage img = getNearestNoMe(event);
				if(img==null){
					//无图片，回原位
					if(dragingImg!=null){
						dragingImg.goLastPosition();
					}
				}else{
					//有图片，交换位置
					int xto = dragingImg.x_lastposition;
					int yto = dragingImg.y_lastposition;
					dragingImg.x_currect = dragingImg.x_lastposition = img.x_lastposition;
					dragingImg.y_currect = dragingImg.y_lastposition = img.y_lastposition;
					dragingImg.goLastPosition();//动画滑动
					img.x_lastposition = xto;
					img.x_currect = xto;
					img.y_lastposition = yto;
					img.y_currect = yto;
					img.goLastPosition();//动画滑动
					// A win clears starting, so later touches are ignored until start is called
					// again.
					if(isSuccess()){
						starting = false;
						getContext().sendBroadcast(new Intent(Constants.ACTION_GAMESUC));
					}
				}
				return true;
			}
		}
		return true;
	}
	
	ItemImage getNearest(MotionEvent e){
		float x = e.getX();
		float y = e.getY();
		// Touch points are shifted into the frame of rlt_gamearea, which sits at the board offset;
		// the first tile in list order that contains the point wins.
		x -= x_gamearea;
		y -= y_gamearea;
		for(int i=0;i<itemimgs.size();i++){
			if(itemimgs.get(i).pointInMe(x,y)){
				return itemimgs.get(i);
			}
		}
		return null;
	}
	
	ItemImage getNearestNoMe(MotionEvent e){
		float x = e.getX();
		float y = e.getY();
		x -= x_gamearea;
		y -= y_gamearea;
		if(dragingImg==null){
			return null;
		}else{
			for(int i=0;i<itemimgs.size();i++){
				if(itemimgs.get(i).pointInMe(x,y)){
					// The dragged tile lies under the finger, so it is skipped to find the tile it
					// was dropped on.
					if(!dragingImg.equals(itemimgs.get(i))){
						return itemimgs.get(i);
					}
				}
			}
		}
		return null;
	}
	//判断是否成功
	boolean isSuccess(){
		boolean isS = false;
		// A missing or empty tile list counts as unsolved; otherwise the result is true only if
		// every tile's isSuc is true, stopping at the first that is not.
		if(itemimgs==null||itemimgs.size()==0){
			return isS;
		}else{
			for(int i=0;i<itemimgs.size();i++){
				ItemImage ii = itemimgs.get(i);
				if(ii.isSuc()){
				}else{
					return isS;
				}
			}
			isS = true;
		}
		return isS;
	}
}
