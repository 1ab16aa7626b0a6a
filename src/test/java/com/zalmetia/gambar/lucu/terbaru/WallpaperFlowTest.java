package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The branches of "Set as wallpaper", on one gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Wallpapers.Manager.class)
public class WallpaperFlowTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String PHOTO = "Gallery145317/gallery_781651_697570_145317/photo_1.jpg";

	private Gallery145317 gallery;

	@Before
	public void start() {
		Wallpapers.Manager.received = null;
		Wallpapers.Manager.refuse = false;
		gallery = Wallpapers.start(Gallery145317.class);
	}

	private void answer(int result) {
		Wallpapers.answer(gallery, result);
	}

	@Test
	public void withoutPermissionItIsRequestedAndNothingIsWritten() {
		Wallpapers.choose(gallery, 0);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		// Request code 2 is the same code Wallpapers.answer passes back, so the answering tests
		// follow this request.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Wallpapers.exports().exists());
	}

	@Test
	public void rationaleDialogRequestsOnItsPositiveButton() {
		// With a rationale due, the gallery shows the explanation dialog first, so no request may
		// appear until its positive button is clicked.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Wallpapers.choose(gallery, 0);
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work runs on the main looper, so it is idled before the request is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void deniedAnswerWritesNothing() {
		Wallpapers.choose(gallery, 0);
		answer(PackageManager.PERMISSION_DENIED);
		assertFalse(Wallpapers.exports().exists());
		// answer clears started activities first, so null here means the denial started nothing.
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void grantedPermissionSetsAtOnceAndSecondExportTakesTheNextName() {
		// Granting before choosing lets each choice write at once; the second export finds
		// wallpaper.jpg taken and is named wallpaper1.jpg.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Wallpapers.choose(gallery, 0);
		Wallpapers.choose(gallery, 0);
		assertTrue(new File(Wallpapers.exports(), "wallpaper.jpg").exists());
		assertTrue(new File(Wallpapers.exports(), "wallpaper1.jpg").exists());
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
		Wallpapers.choose(gallery, 0);
		// Makes starting an activity with no handler throw, so the wallpaper chooser cannot open
		// and the gallery must set the stream itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answer(PackageManager.PERMISSION_GRANTED);
		assertArrayEquals(Screens.read(gallery.getAssets().open(PHOTO)), Wallpapers.Manager.received);
		// No toast yet: the success message waits for the wallpaper-changed broadcast sent below.
		assertNull(ShadowToast.getTextOfLatestToast());

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedStreamShowsTheFailure() {
		// setStream now throws an IOException, which must end as the failure toast.
		Wallpapers.Manager.refuse = true;
		Wallpapers.choose(gallery, 0);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answer(PackageManager.PERMISSION_GRANTED);
		assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}
}
