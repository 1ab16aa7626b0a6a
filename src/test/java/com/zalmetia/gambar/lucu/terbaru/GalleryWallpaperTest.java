package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;

/** Set as wallpaper: once the user grants storage, the photo is exported and offered to "Set as". */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = Wallpapers.Manager.class)
public class GalleryWallpaperTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Gallery{0}")
	public static Collection<Object[]> galleries() {
		return Screens.galleries();
	}

	private final String number;

	public GalleryWallpaperTest(String number) {
		this.number = number;
	}

	@Test
	public void grantedPermissionExportsThePhotoAndOffersSetAs() throws Exception {
		Activity gallery = Wallpapers.start(Screens.screen("Gallery" + number));
		// an app on the device takes "Set as"
		ComponentName setAs = new ComponentName("com.example.photos", "com.example.photos.SetAs");
		ShadowPackageManager packages = shadowOf(gallery.getPackageManager());
		// Both the activity and a matching filter are registered, so a resolve of
		// ACTION_ATTACH_DATA with an image type and CATEGORY_DEFAULT finds a handler.
		packages.addActivityIfNotPresent(setAs);
		IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
		filter.addDataType("image/*");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(setAs, filter);
		// Position 1 picks the second photo, which is why photos[1] is compared below.
		Wallpapers.choose(gallery, 1);
		Wallpapers.answer(gallery, PackageManager.PERMISSION_GRANTED);

		String[] photos = gallery.getResources().getStringArray(Screens.resource(gallery, "Gallery" + number + "_photo_files", "array"));
		File exported = new File(Wallpapers.exports(), "wallpaper.jpg");
		// A byte-for-byte comparison shows the export copies the asset unchanged rather than
		// re-encoding it.
		assertArrayEquals(Screens.read(gallery.getAssets().open(Screens.asset(number, photos[1]))),
				Screens.read(new FileInputStream(exported)));

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The check only requires the MediaStore external images prefix plus a slash, because the
		// inserted row's id varies.
		assertTrue(attach.getData().toString(), attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}
}
