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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Browsing: each gallery shows its thumbnails in a grid whose columns follow the screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBrowseTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Gallery{0}")
	public static Collection<Object[]> galleries() {
		List<Object[]> galleries = new ArrayList<>();
		for (String number : Screens.GALLERIES) {
			galleries.add(new Object[] {number});
		}
		return galleries;
	}

	private final String number;

	public GalleryBrowseTest(String number) {
		this.number = number;
	}

	private Activity start() throws Exception {
		Class<?> gallery = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery" + number);
		return Robolectric.buildActivity(gallery.asSubclass(Activity.class)).setup().get();
	}

	@Test
	public void portraitGridShowsEveryThumbnailInThreeColumns() throws Exception {
		Activity activity = start();
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		Screens.waitForImages(recycler);
		Bitmap screen = Screens.draw(activity);

		String[] thumbnails = activity.getResources().getStringArray(
				activity.getResources().getIdentifier("Gallery" + number + "_photo_index_files", "array", activity.getPackageName()));
		assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());
		assertEquals(thumbnails.length, recycler.getChildCount());
		for (int i = 0; i < thumbnails.length; i++) {
			View thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
			int expected = Screens.assetColour(activity, "Gallery" + number + "/gallery_781651_697570_" + number + "/" + thumbnails[i]);
			int shown = Screens.colourAt(screen, thumbnail);
			assertTrue(String.format("thumbnail %d: %08x, not %08x", i, shown, expected), Screens.sameColour(expected, shown));
		}
		assertEquals(activity.getString(activity.getResources().getIdentifier("Gallery" + number + "_activity_title", "string", activity.getPackageName())),
				activity.getActionBar().getTitle().toString());
	}

	@Test
	public void landscapeGridHasSixColumns() throws Exception {
		RuntimeEnvironment.setQualifiers("w640dp-h360dp-xxhdpi");
		RecyclerView recycler = start().findViewById(R.id.recycler);
		assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
	}
}
