/*
 * Photo screen of Gallery145322: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145322. */
public class Gallery145322_Content extends PhotoContentActivity {

	public Gallery145322_Content() {
		super("Gallery145322/gallery_781651_697570_145322", R.array.Gallery145322_photo_files,
				R.string.Gallery145322_activity_title, Gallery145322.class);
	}
}
