/*
 * Exercises ImageCache with ImageLoadTask. A miss returns null and loads in the background. A
 * later request for the same path returns the cached bitmap without starting its task. A view
 * whose tag changed before the load finished keeps no image.
 */
package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	private static final String FOLDER = "Gallery145317/gallery_781651_697570_145317/";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * ImageCache keeps a static instance. Each test uses its own photo, so a path cached by one
	 * test cannot turn another test's first request into a hit.
	 */
	private final ImageCache cache = ImageCache.getInstance(context);

	private static void finish(ImageLoadTask task) throws Exception {
		// get() waits for doInBackground. Idling the main looper then runs onPostExecute, which
		// caches the image and sets it on the view.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void secondRequestGivesTheCachedImageAndStartsNoLoad() throws Exception {
		String path = FOLDER + "photo_1.jpg";
		ImageView view = new ImageView(context);
		view.setTag(path);
		ImageLoadTask first = new ImageLoadTask(view, path);
		assertNull(cache.getDrawable(path, first));
		finish(first);
		BitmapDrawable loaded = (BitmapDrawable) view.getDrawable();
		assertNotNull(loaded);

		ImageLoadTask second = new ImageLoadTask(new ImageView(context), path);
		BitmapDrawable cached = cache.getDrawable(path, second);
		assertSame(loaded.getBitmap(), cached.getBitmap());
		// A task still PENDING was never executed, which proves the cache hit started no load.
		assertEquals(AsyncTask.Status.PENDING, second.getStatus());
	}

	@Test
	public void viewWhoseTagMovedOnDoesNotGetTheOldImage() throws Exception {
		String path = FOLDER + "photo_3.jpg";
		ImageView view = new ImageView(context);
		view.setTag(path);
		ImageLoadTask task = new ImageLoadTask(view, path);
		assertNull(cache.getDrawable(path, task));
		// Retagging before the load completes makes onPostExecute's tag check fail, so the image
		// is cached but not shown.
		view.setTag(FOLDER + "photo_2.jpg");
		finish(task);
		assertNull(view.getDrawable());
	}
}
