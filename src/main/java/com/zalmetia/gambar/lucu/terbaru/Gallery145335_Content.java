/*
 * Photo screen of Gallery145335: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145335. */
public class Gallery145335_Content extends PhotoContentActivity {

	public Gallery145335_Content() {
		super("Gallery145335/gallery_781651_697570_145335", R.array.Gallery145335_photo_files,
				R.string.Gallery145335_activity_title, Gallery145335.class);
	}
}
