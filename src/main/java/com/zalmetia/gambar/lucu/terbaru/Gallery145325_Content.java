/*
 * Photo screen of Gallery145325: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145325. */
public class Gallery145325_Content extends PhotoContentActivity {

	public Gallery145325_Content() {
		super("Gallery145325/gallery_781651_697570_145325", R.array.Gallery145325_photo_files,
				R.string.Gallery145325_activity_title, Gallery145325.class);
	}
}
