/*
 * Checks that the file asset provider serves a shared content URI from the app's assets: the path
 * after the authority names an asset, whose type is reported as image/jpeg and whose bytes match
 * those read directly from the AssetManager.
 */
package com.zalmetia.gambar.lucu.terbaru.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zalmetia.gambar.lucu.terbaru.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	/**
	 * A test builds each URI by appending an asset path to this prefix.
	 */
	private static final String AUTHORITY = "content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/";

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	@Test
	public void sharedUriReadsTheAssetsBytes() throws Exception {
		String path = "Gallery145326/gallery_781651_697570_145326/photo_3.jpg";
		Uri uri = Uri.parse(AUTHORITY + path);
		assertEquals("image/jpeg", resolver.getType(uri));
		assertArrayEquals(Screens.read(context.getAssets().open(path)), Screens.read(resolver.openInputStream(uri)));
	}

	@Test(expected = FileNotFoundException.class)
	public void pathWithNoAssetIsNotFound() throws Exception {
		// photo_9.jpg has no asset in this gallery folder, so opening its URI must throw
		// FileNotFoundException.
		resolver.openInputStream(Uri.parse(AUTHORITY + "Gallery145326/gallery_781651_697570_145326/photo_9.jpg"));
	}
}
