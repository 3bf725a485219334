package com.selvodex.pintu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that turns a drawable resource id, given as a string, into a bitmap scaled to a
 * quarter of the screen width. Results are cached by soft reference, keyed by that string.
 */
public class AsyncImageLoader
{
	private HashMap<String, SoftReference<Bitmap>> imageCache;

	private ExecutorService executorService;

	private static AsyncImageLoader instance;
	private static final String TAG = "AsyncImageLoader";

	/**
	 * 私有构造函数
	 */
	private AsyncImageLoader()
	{
		executorService = Executors.newFixedThreadPool(15);
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * 获取加载器的单例
	 */
	public static AsyncImageLoader getInstance()
	{
		if (instance == null)
		{
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the bitmap at once on a live cache hit. Otherwise it returns null and hands the
	 * bitmap to the callback later. A null or empty id returns null with no callback.
	 */
	public Bitmap loadBitmap(final Context context, final String imageId, final ImageCallback imageCallback)
	{
		Bitmap bitmap = null;
		
		if (!"".equals(imageId) && null!=imageId)
		{
			if (imageCache.containsKey(imageId))
			{
				SoftReference<Bitmap> softReference = imageCache.get(imageId);
				bitmap = softReference.get();
				if (bitmap != null)
				{
					Log.d("sqc2", "存在");
					return bitmap;
				}
				else
				{
					// The soft reference was cleared, so drop the entry and rebuild the bitmap.
					imageCache.remove(imageId);
				}
			}

			// Binds to the calling thread's Looper, so the callback and addCache run on that
			// thread. Calling from a thread without a Looper throws.
			final Handler handler = new Handler();
			executorService.submit(new Runnable()
			{

				public void run()
				{
					try
					{
						// imageId must be a decimal resource id. Because the task goes through
						// submit, the rethrown exception stays in the unread Future and no
						// callback is made.
						int id = Integer.valueOf(imageId);
						Log.d("sqc2", "b id is "+id);
						Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
						Log.d("sqc2", "b w is "+b.getWidth());
						Matrix m = new Matrix();
						// Integer quarter of ScreenWidth over the source width. For example,
						// ScreenWidth 1080 gives 270, so a 540-wide drawable scales by 0.5.
						// ScreenWidth must be set first.
						float rate = (float)(Constants.ScreenWidth/4)/(float)b.getWidth();
						m.setScale(rate,rate);
						final Bitmap bit = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
						if(b!=bit && !b.isRecycled()){
							b.recycle();
							System.gc();
						}
						handler.post(new Runnable()
						{
							public void run()
							{
								imageCallback.imageLoaded(bit, imageId);
								// Cached after the callback, on the handler's thread.
								addCache(imageId, bit);
							}
						});
					}
					catch (Exception e)
					{
						Log.d("sqc2", "我草 异常了吗？");
						throw new RuntimeException(e);
						
					}
				}
			});
		}
		return null;
	}

	/**
	 * 将图片添加到软引用缓存
	 */
	private void addCache(String imageId, Bitmap bitmap)
	{
		SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
		imageCache.put(imageId, softReference);
	}

	public interface ImageCallback
	{
		public void imageLoaded(Bitmap imageBitmap, String imageId);
	}

	/**
	 * Recycles every live cached bitmap, empties the cache, shuts the threads down once queued loads
	 * finish and drops the singleton, so the next getInstance builds a new loader.
	 */
	public void releaseBitmapCache()
	{
		if (null != imageCache)
		{
			for (Map.Entry<String, SoftReference<Bitmap>> entry : imageCache.entrySet())
			{
				Bitmap bitmap = entry.getValue().get();
				if (null != bitmap)
				{
					if(!bitmap.isRecycled()){
						bitmap.recycle();
						System.gc();
					}
				}
			}
			imageCache.clear();
			executorService.shutdown();
			instance = null;
		}
	}
}
