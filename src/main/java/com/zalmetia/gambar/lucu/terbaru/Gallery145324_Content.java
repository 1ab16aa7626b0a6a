/*
 * Photo screen of Gallery145324: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145324. */
public class Gallery145324_Content extends PhotoContentActivity {

	public Gallery145324_Content() {
		super("Gallery145324/gallery_781651_697570_145324", R.array.Gallery145324_photo_files,
				R.string.Gallery145324_activity_title, Gallery145324.class);
	}
}
