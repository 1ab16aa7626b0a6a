/*
 * Builds a photo's asset path from the subclass's folder and photo array, then shows the image
 * from ImageCache, or starts an ImageLoadTask that fills the view later.
 */
package com.zalmetia.gambar.lucu.terbaru;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The photo screen of a gallery: shows the full photo at the intent's "index_position" under the
 * gallery's title, with Up back to the gallery. Each gallery's GalleryNNNNNN_Content names its
 * asset folder, photo array, title and gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {

	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	private final String assetFolder;
	private final int photoArrayId;
	private final int titleId;
	private final Class<? extends AndromoActivity> gallery;

	protected PhotoContentActivity(String assetFolder, int photoArrayId, int titleId, Class<? extends AndromoActivity> gallery) {
		this.assetFolder = assetFolder;
		this.photoArrayId = photoArrayId;
		this.titleId = titleId;
		this.gallery = gallery;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which has already laid out the screen and installed the
		// toolbar as the action bar.
		setToolbarTitle(titleId);

		String[] photoFiles = getResources().getStringArray(photoArrayId);
		// A missing extra picks the first photo. An index past the array throws. Example: the
		// folder plus "photo_1.jpg" gives
		// "Gallery145317/gallery_781651_697570_145317/photo_1.jpg".
		String path = assetFolder + "/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
		ImageView photo = findViewById(R.id.photo);
		// The tag must be set before the load starts, because ImageLoadTask only fills the view
		// while its tag still equals this path.
		photo.setTag(path);
		// On a cache hit the drawable comes back at once. On a miss the task is started and null
		// is returned.
		BitmapDrawable image = ImageCache.getInstance(this).getDrawable(path, new ImageLoadTask(photo, path));
		if (image != null) {
			photo.setImageDrawable(image);
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// getName gives the name that Class.forName loads, so Up always resolves to this one
		// gallery.
		return new String[] {gallery.getName()};
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(titleId);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isParentReachable() {
		// isReachable does not use the theme argument. It is true when the gallery class loads by
		// name.
		return navigationHelper.isReachable(this, "material");
	}
}
