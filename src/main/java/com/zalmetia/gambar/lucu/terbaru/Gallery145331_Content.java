/*
 * Photo screen of Gallery145331: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145331. */
public class Gallery145331_Content extends PhotoContentActivity {

	public Gallery145331_Content() {
		super("Gallery145331/gallery_781651_697570_145331", R.array.Gallery145331_photo_files,
				R.string.Gallery145331_activity_title, Gallery145331.class);
	}
}
