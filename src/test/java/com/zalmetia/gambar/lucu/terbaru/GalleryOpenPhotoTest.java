/*
 * Starts a gallery, taps its second thumbnail and captures the intent it sends instead of
 * launching it. It then builds the photo screen from that intent and checks that the shown photo,
 * the title and Up match the gallery.
 */
package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collection;

/** Opening a photo: a tap on a thumbnail shows that photo full size, with Up back to the gallery. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryOpenPhotoTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Gallery{0}")
	public static Collection<Object[]> galleries() {
		return Screens.galleries();
	}

	private final String number;

	public GalleryOpenPhotoTest(String number) {
		this.number = number;
	}

	private static boolean showsUp(Activity activity) {
		return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void tapOpensThePhotoFullSizeAndUpReturnsToTheGallery() throws Exception {
		Activity gallery = Robolectric.buildActivity(Screens.screen("Gallery" + number)).setup().get();
		// Galleries show no Up arrow. Only the photo screen should set DISPLAY_HOME_AS_UP.
		assertEquals("the galleries have no screen above them", false, showsUp(gallery));
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Screens.screen("Gallery" + number + "_Content").getName(), opened.getComponent().getClassName());
		// PhotoContentActivity reads this extra to choose the photo. The -1 default makes a
		// missing extra fail here.
		assertEquals(1, opened.getIntExtra("index_position", -1));

		// Building with the captured intent gives getIntent() the index_position extra, so
		// position 1 loads photos[1].
		Activity photo = Robolectric.buildActivity(Screens.screen("Gallery" + number + "_Content"), opened).setup().get();
		Screens.waitForImages(photo.findViewById(R.id.photo));
		String[] photos = photo.getResources().getStringArray(Screens.resource(photo, "Gallery" + number + "_photo_files", "array"));
		int expected = Screens.assetColour(photo, Screens.asset(number, photos[1]));
		int shown = Screens.colourAt(Screens.draw(photo), photo.findViewById(R.id.photo));
		assertTrue(String.format("photo: %08x, not %08x", shown, expected), Screens.sameColour(expected, shown));
		assertEquals(gallery.getTitle().toString(), photo.getActionBar().getTitle().toString());
		assertTrue(showsUp(photo));

		// The home item goes through onOptionsItemSelected, which starts the gallery found by
		// NavigationHelper with CLEAR_TOP.
		shadowOf(photo).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(photo).getNextStartedActivity();
		assertEquals(gallery.getClass().getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
