/*
 * Runs once per gallery number from Screens.galleries(). Each run starts that gallery on a
 * 360x640dp xxhdpi screen, waits until every thumbnail has its image, and draws the window. It
 * then checks each thumbnail's centre pixel against its asset's colour, and checks the column
 * count and title. A separate run in landscape checks for six columns.
 */
package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collection;

/** Browsing: each gallery shows its thumbnails in a grid whose columns follow the screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBrowseTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Gallery{0}")
	public static Collection<Object[]> galleries() {
		return Screens.galleries();
	}

	private final String number;

	public GalleryBrowseTest(String number) {
		this.number = number;
	}

	private Activity start() throws Exception {
		// setup() drives the activity through create, start and resume, so the grid has adapter
		// items and views.
		return Robolectric.buildActivity(Screens.screen("Gallery" + number)).setup().get();
	}

	@Test
	public void portraitGridShowsEveryThumbnailInThreeColumns() throws Exception {
		Activity activity = start();
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		// Drawing before every ImageView has a drawable would capture empty thumbnails and fail
		// the colour check.
		Screens.waitForImages(recycler);
		Bitmap screen = Screens.draw(activity);

		String[] thumbnails = activity.getResources().getStringArray(Screens.resource(activity, "Gallery" + number + "_photo_index_files", "array"));
		assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());
		// Equal child and item counts mean every thumbnail is laid out on screen, so each view
		// holder exists.
		assertEquals(thumbnails.length, recycler.getChildCount());
		for (int i = 0; i < thumbnails.length; i++) {
			View thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
			// The asset's top-left pixel is compared with the thumbnail's centre. sameColour
			// allows each RGB channel to differ by up to 6 and ignores alpha.
			int expected = Screens.assetColour(activity, Screens.asset(number, thumbnails[i]));
			int shown = Screens.colourAt(screen, thumbnail);
			assertTrue(String.format("thumbnail %d: %08x, not %08x", i, shown, expected), Screens.sameColour(expected, shown));
		}
		assertEquals(activity.getString(Screens.resource(activity, "Gallery" + number + "_activity_title", "string")),
				activity.getActionBar().getTitle().toString());
	}

	@Test
	public void landscapeGridHasSixColumns() throws Exception {
		// Set before start() so the activity is created with the wide configuration.
		RuntimeEnvironment.setQualifiers("w640dp-h360dp-xxhdpi");
		RecyclerView recycler = start().findViewById(R.id.recycler);
		assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
	}
}
