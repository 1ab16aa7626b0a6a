/*
 * Photo screen of Gallery145317: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145317. */
public class Gallery145317_Content extends PhotoContentActivity {

	public Gallery145317_Content() {
		super("Gallery145317/gallery_781651_697570_145317", R.array.Gallery145317_photo_files,
				R.string.Gallery145317_activity_title, Gallery145317.class);
	}
}
