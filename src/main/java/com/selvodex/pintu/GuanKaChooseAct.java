/*
 * Shows a grid of twelve built-in puzzle pictures and hands the chosen picture source back to the
 * calling activity as a result code. Tapping a grid cell returns RESOULTCODE_SYS with the drawable
 * id and name as extras. The camera and photo buttons return their own codes with no data, and the
 * back button finishes without setting a result. The inner adapter fills each cell from gkList and
 * loads its thumbnail through AsyncImageLoader, keyed by the drawable id as a string. That same
 * string is set as the ImageView tag, so a late load can find its view.
 */
package com.selvodex.pintu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GuanKaChooseAct extends UmengBaseActivity implements View.OnClickListener{
	public static final int RESOULTCODE_CAMERA = 1;
	public static final int RESOULTCODE_PHOTO = 2;
	public static final int RESOULTCODE_SYS = 3;
	RelativeLayout btn_back;
	Button btn_carame,btn_photo;
	GridView gridView;
	MAdapter adapter;
	List<PinTuGK> gkList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gkchoose);
        // Constants.ScreenWidth is shared static state; it is read from the display only while it
        // is still 0, so a width stored earlier is kept.
        if (Constants.ScreenWidth == 0) {
			Constants.ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
			
		}
        btn_back = findViewById(R.id.back);
        btn_carame = findViewById(R.id.in_carama);
        btn_photo = findViewById(R.id.in_photo);
        gridView = findViewById(R.id.gridview);
        
        btn_back.setOnClickListener(this);
        btn_carame.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        
        gkList = new ArrayList<PinTuGK>();
        gkList.add(new PinTuGK(R.drawable.pic_01, "game1"));
        gkList.add(new PinTuGK(R.drawable.pic_02, "game2"));
        gkList.add(new PinTuGK(R.drawable.pic_03, "game3"));
        gkList.add(new PinTuGK(R.drawable.pic_04, "game4"));
        gkList.add(new PinTuGK(R.drawable.pic_05, "game5"));
        gkList.add(new PinTuGK(R.drawable.pic_06, "game6"));
        gkList.add(new PinTuGK(R.drawable.pic_07, "game7"));
        gkList.add(new PinTuGK(R.drawable.pic_08, "game8"));
        gkList.add(new PinTuGK(R.drawable.pic_09, "game9"));
        gkList.add(new PinTuGK(R.drawable.pic_10, "game10"));
        gkList.add(new PinTuGK(R.drawable.pic_11, "game11"));
        gkList.add(new PinTuGK(R.drawable.pic_12, "game12"));
        
        adapter = new MAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes gkList directly because the adapter draws cells in
				// list order; getItem returns null, so the list is the only source.
				PinTuGK ptg = gkList.get(position);
				Intent intent = new Intent();
				intent.putExtra("id", ptg.sysId);
				intent.putExtra("name", ptg.name);
				// Codes 1, 2 and 3 differ from RESULT_CANCELED (0), which is what the back button
				// leaves, so the caller can tell all four outcomes apart.
				setResult(RESOULTCODE_SYS,intent);
				finish();
			}
		});
        
        
    }
    @Override
    public void finish() {
    	super.finish();
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.in_carama:
			// Only the code is returned; the caller must start the camera or gallery itself.
			setResult(RESOULTCODE_CAMERA);
			finish();
			break;
		case R.id.in_photo:
			setResult(RESOULTCODE_PHOTO);
			finish();
			break;
		default:
			break;
		}
    }
    
    
    class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gkList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated cells are recycled: a new Holder is built only for a fresh view and stored
			// as its tag, and later calls reuse it.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(GuanKaChooseAct.this).inflate(R.layout.item_gkchoose, null);
				holder.tv = convertView.findViewById(R.id.item_tv);
				holder.img = convertView.findViewById(R.id.item_img);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			
			PinTuGK ptg = gkList.get(position);
			holder.tv.setText(ptg.name+"");
            // The tag is the key the callback searches for; if this view has since been reused for
            // another cell, its tag no longer matches and the late bitmap is not drawn there.
            holder.img.setTag(""+ptg.sysId);
            Bitmap p = 
    				AsyncImageLoader.getInstance().loadBitmap(getApplicationContext(),""+ptg.sysId, 
    						new AsyncImageLoader.ImageCallback() {
    							@Override
    							public void imageLoaded(Bitmap imageBitmap,
    									String imgId) {
    								ImageView imageViewByTag = gridView.findViewWithTag(imgId);  
    								// The bitmap is drawn only when the tagged view is still in
    								// the grid and loading produced a bitmap.
    								if (imageViewByTag != null&&imageBitmap!=null) {  
    									imageViewByTag.setImageBitmap(imageBitmap);  
    								}  
    							}
    						});
    		// On null, a recycled view is cleared until the callback finds it.
    		if (p != null) {
    			holder.img.setImageBitmap(p);
    		} else {
    			holder.img.setImageDrawable(null);
    		}
			return convertView;
		}
	}
    
    /**
     * Caches the cell's two child views so recycled cells skip findViewById.
     */
    class Holder{
		TextView tv;
		ImageView img;
	}
}
