package com.daldefen.anatomy.student.editor.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnails by key: a memory cache, and a disk cache in a folder of the app's cache dir.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";
	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;
	/** Thumbnails made since the last flush, still to be written to disk. */
	private final Map<String, Bitmap> mPendingDisk = new HashMap<String, Bitmap>();

	public static class ImageCacheParams {
		private final File diskCacheDir;
		/** In kilobytes. */
		private int memCacheSize = 5 * 1024;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/** The memory cache takes this share (0 to 1) of the memory the app may use. */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private ImageCache(ImageCacheParams params) {
		mDiskCacheDir = params.diskCacheDir;
		mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	/**
	 * The cache kept in a retained fragment of this manager, so that it outlives a rotation; made
	 * there on the first call.
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
		RetainFragment holder = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
		if (holder == null) {
			holder = new RetainFragment();
			fragmentManager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
		}
		if (holder.cache == null)
			holder.cache = new ImageCache(params);
		return holder.cache;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		File file = diskFile(key);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/** Keeps the bitmap in memory, and for the next flush when the disk has none. */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		mMemoryCache.put(key, bitmap);
		if (!diskFile(key).exists()) {
			synchronized (mPendingDisk) {
				mPendingDisk.put(key, bitmap);
			}
		}
	}

	/** Writes the thumbnails made since the last flush to the disk cache. */
	public void flush() {
		synchronized (mPendingDisk) {
			mDiskCacheDir.mkdirs();
			for (Map.Entry<String, Bitmap> entry : mPendingDisk.entrySet()) {
				try (FileOutputStream out = new FileOutputStream(diskFile(entry.getKey()))) {
					entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					Log.e(TAG, "flush " + entry.getKey(), e);
				}
			}
			mPendingDisk.clear();
		}
	}

	/** Flushes, then empties the memory cache. */
	public void close() {
		flush();
		mMemoryCache.evictAll();
	}

	private File diskFile(String key) {
		return new File(mDiskCacheDir, Integer.toHexString(key.hashCode()) + ".png");
	}

	/** Holds the cache across configuration changes. */
	public static class RetainFragment extends Fragment {
		private ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
