/*
 * Photo screen of Gallery145332: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145332. */
public class Gallery145332_Content extends PhotoContentActivity {

	public Gallery145332_Content() {
		super("Gallery145332/gallery_781651_697570_145332", R.array.Gallery145332_photo_files,
				R.string.Gallery145332_activity_title, Gallery145332.class);
	}
}
