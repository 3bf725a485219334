/*
 * Represents one puzzle piece: a white RelativeLayout with 1px padding around a single ImageView,
 * placed by calling layout() directly. It tracks a home cell (x, y), a last resting spot and a
 * float current position. pointInMe and isSuc test the current position. width and height must be
 * set before layoutTo or setImageBitmap. Adding 0.5 before truncating rounds non-negative
 * coordinates, so 12.6 becomes 13.
 */
package com.selvodex.pintu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ItemImage extends RelativeLayout{
	public int x;
	public int y;
	public int width;
	public int height;
	public int x_lastposition;
	public int y_lastposition;
	public float x_currect;
	public float y_currect;
	ImageView imgview;
	public ItemImage(Context context) {
		super(context);
		setPadding(1, 1, 1, 1);
		setBackgroundColor(Color.WHITE);
		imgview = new ImageView(getContext());
		addView(imgview);
		
		imgview.setFocusable(false);
		imgview.setClickable(false);
		setFocusable(false);
		setClickable(false);
		
	}
	public void setImageBitmap(Bitmap bm){
		imgview.layout(0, 0, width, height);
		imgview.setImageBitmap(bm);
	}
	public void layoutTo(int _x,int _y){
		layout(_x, _y,width+_x, height+_y);
	}
	public void gomyPosition(){
		layoutTo(x, y);
		
	}
	public void goLastPosition(){
		layoutTo(x_lastposition, y_lastposition);
		x_currect = x_lastposition;
		y_currect = y_lastposition;
	}
	public void gotoCurrectPostion(){
		layoutTo((int)(x_currect+0.5), (int)(y_currect+0.5));
	}
	public boolean pointInMe(float px,float py){
		return (px>x_currect&&px<x_currect+width&&py>y_currect&&py<y_currect+height);
	}
	public boolean isSuc(){
		return (x_currect ==x&&y_currect==y);
	}
	
}
