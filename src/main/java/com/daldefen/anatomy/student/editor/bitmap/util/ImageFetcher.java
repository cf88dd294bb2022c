/*
 * Loads rounded thumbnails of asset images into image views on a two-thread pool, keeping the
 * results in the ImageCache set by addImageCache. That call must come before any loadImage. A
 * memory hit is applied at once on the calling thread. Otherwise the fetcher records the key each
 * view awaits and queues a task. The task waits out any pause, tries the disk cache and then
 * decodes and crops the asset. It then posts the bitmap to the main thread, which applies it only
 * if the view still awaits that key. Cache flushes and closes run on the same pool.
 */
package com.daldefen.anatomy.student.editor.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the thumbnails of assets/images into image views: from the memory cache, else the disk
 * cache, else the asset, off the UI thread.
 */
public class ImageFetcher {
	private static final String TAG = "ImageFetcher";
	/**
	 * Static, so every fetcher instance shares these two threads. Flushes and closes queue
	 * alongside pending loads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The key each view waits for; a recycled view drops the load it waited for before. */
	private final Map<ImageView, String> mRequests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Object mPauseLock = new Object();
	/**
	 * Read and written only while holding mPauseLock. mExitTasksEarly is volatile because tasks
	 * also read it outside the lock.
	 */
	private boolean mPauseWork = false;
	private volatile boolean mExitTasksEarly = false;
	private ImageCache mImageCache;

	public ImageFetcher(Context context) {
		mContext = context;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	/**
	 * Shows images/&lt;image&gt;.png cropped to width x height with rounded corners.
	 */
	public void loadImage(final String image, final ImageView imageView, final int width, final int height,
			final int cornerRadius) {
		// At density 2 a grid cell asks for "fig_1_160x160_24", so each size and radius of one
		// image is cached separately.
		final String key = image + "_" + width + "x" + height + "_" + cornerRadius;
		Bitmap cached = mImageCache.getBitmapFromMemCache(key);
		if (cached != null) {
			// Dropping the request keeps a still-running task for an earlier key from overwriting
			// this bitmap.
			mRequests.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		mRequests.put(imageView, key);
		// Clears the view so a reused view does not show its previous image while loading.
		imageView.setImageDrawable(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (mPauseLock) {
					// A loop, because wait may return without a notify. Exiting ends the wait, and
					// an interrupt ends the task without loading.
					while (mPauseWork && !mExitTasksEarly) {
						try {
							mPauseLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				// Skips the work when the view now awaits another key. A collected view's weak
				// entry is gone, so get returns null and the task is skipped too.
				if (mExitTasksEarly || !key.equals(mRequests.get(imageView)))
					return;
				Bitmap bitmap = mImageCache.getBitmapFromDiskCache(key);
				if (bitmap == null)
					bitmap = decode(image, width, height, cornerRadius);
				if (bitmap == null)
					return;
				// The bitmap is cached even if the view no longer wants it, so a later request for
				// the key hits memory.
				mImageCache.addBitmapToCache(key, bitmap);
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the UI thread, since the view may have been given
						// another key during decoding.
						if (!mExitTasksEarly && key.equals(mRequests.get(imageView))) {
							mRequests.remove(imageView);
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String image, int width, int height, int cornerRadius) {
		try (InputStream in = mContext.getAssets().open("images/" + image + ".png")) {
			Bitmap source = BitmapFactory.decodeStream(in);
			if (source == null)
				return null;
			// The centre of the source with the thumbnail's proportions.
			int cropWidth = Math.min(source.getWidth(), source.getHeight() * width / height);
			int cropHeight = Math.min(source.getHeight(), source.getWidth() * height / width);
			// A 400x300 source for a 160x160 thumbnail gives cropWidth min(400, 300) = 300,
			// cropHeight min(300, 400) = 300, left 50 and top 0.
			int left = (source.getWidth() - cropWidth) / 2;
			int top = (source.getHeight() - cropHeight) / 2;
			Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(thumbnail);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the source's
			// pixels only where the mask is opaque, which rounds the corners.
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
					new Rect(0, 0, width, height), paint);
			return thumbnail;
		} catch (IOException e) {
			// A missing asset returns null, and the task then leaves the view cleared.
			Log.e(TAG, "no image " + image, e);
			return null;
		}
	}

	/** While true, loads not yet begun wait. */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseLock) {
			mPauseWork = pauseWork;
			// Wakes the waiting tasks so they recheck both flags.
			mPauseLock.notifyAll();
		}
	}

	/** While true, loads not yet done are dropped. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		synchronized (mPauseLock) {
			mExitTasksEarly = exitTasksEarly;
			mPauseLock.notifyAll();
		}
	}

	public void flushCache() {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the pool because flushing writes PNG files to disk.
				mImageCache.flush();
			}
		});
	}

	public void closeCache() {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				mImageCache.close();
			}
		});
	}
}
