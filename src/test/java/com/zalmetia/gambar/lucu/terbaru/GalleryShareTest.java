/*
 * For each gallery, opens the context menu of the third thumbnail and checks its header, its two
 * items and their group and item ids. It then selects Share and checks that a chooser wraps an
 * ACTION_SEND of image/jpeg whose stream is the photo's FileAssetProvider URI.
 */
package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Collection;

/** Sharing: the long-press menu's Share sends the photo's provider URI through a chooser. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryShareTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Gallery{0}")
	public static Collection<Object[]> galleries() {
		return Screens.galleries();
	}

	private final String number;

	public GalleryShareTest(String number) {
		this.number = number;
	}

	@Test
	public void longPressMenuSharesTheThirdPhoto() throws Exception {
		Activity gallery = Robolectric.buildActivity(Screens.screen("Gallery" + number)).setup().get();
		// Position 2 is the third thumbnail, so the shared stream must point at photos[2].
		ContextMenuBuilder menu = Screens.longPress(gallery, 2);

		assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		assertEquals(2, menu.size());
		MenuItem wallpaper = menu.getItem(0);
		MenuItem share = menu.getItem(1);
		// Wallpaper is in group 1 and Share in group 3, with item id 2. These ids identify the
		// items when a selection is handled.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
		assertEquals(3, share.getGroupId());
		assertEquals(gallery.getString(R.string.photo_context_menu_share), share.getTitle().toString());
		assertEquals(2, share.getItemId());

		// Calling the handler directly skips the menu UI and runs only the gallery's selection
		// code.
		gallery.onContextItemSelected(share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		String[] photos = gallery.getResources().getStringArray(Screens.resource(gallery, "Gallery" + number + "_photo_files", "array"));
		// The URI is the provider authority plus the asset path. FileAssetProvider strips the
		// slash after the authority and opens that same asset.
		assertEquals(Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + Screens.asset(number, photos[2])),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
