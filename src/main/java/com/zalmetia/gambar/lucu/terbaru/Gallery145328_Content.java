/*
 * Photo screen of Gallery145328: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145328. */
public class Gallery145328_Content extends PhotoContentActivity {

	public Gallery145328_Content() {
		super("Gallery145328/gallery_781651_697570_145328", R.array.Gallery145328_photo_files,
				R.string.Gallery145328_activity_title, Gallery145328.class);
	}
}
