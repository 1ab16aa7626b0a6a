package com.zalmetia.gambar.lucu.terbaru.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	private static final String AUTHORITY = "content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/";

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void sharedUriReadsTheAssetsBytes() throws Exception {
		String path = "Gallery145326/gallery_781651_697570_145326/photo_3.jpg";
		Uri uri = Uri.parse(AUTHORITY + path);
		assertEquals("image/jpeg", resolver.getType(uri));
		assertArrayEquals(read(context.getAssets().open(path)), read(resolver.openInputStream(uri)));
	}

	@Test(expected = FileNotFoundException.class)
	public void pathWithNoAssetIsNotFound() throws Exception {
		resolver.openInputStream(Uri.parse(AUTHORITY + "Gallery145326/gallery_781651_697570_145326/photo_9.jpg"));
	}
}
