/*
 * Photo screen of Gallery145326: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145326. */
public class Gallery145326_Content extends PhotoContentActivity {

	public Gallery145326_Content() {
		super("Gallery145326/gallery_781651_697570_145326", R.array.Gallery145326_photo_files,
				R.string.Gallery145326_activity_title, Gallery145326.class);
	}
}
