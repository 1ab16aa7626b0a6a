package com.zalmetia.gambar.lucu.terbaru;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded asset images, keyed by asset path. */
public final class ImageCache {

	private static ImageCache instance;

	private final Resources resources;
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	private ImageCache(Context context) {
		resources = context.getResources();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return the cached image of the path, or null after starting the task that loads it
	 */
	public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null) {
			task.execute();
			return null;
		}
		return new BitmapDrawable(resources, bitmap);
	}

	BitmapDrawable put(String path, Bitmap bitmap) {
		bitmaps.put(path, bitmap);
		return new BitmapDrawable(resources, bitmap);
	}
}
