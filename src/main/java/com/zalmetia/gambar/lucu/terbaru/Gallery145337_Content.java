/*
 * Photo screen of Gallery145337: hands PhotoContentActivity its asset folder, photo list, title
 * and Up target.
 */
package com.zalmetia.gambar.lucu.terbaru;

/** The full photo of Gallery145337. */
public class Gallery145337_Content extends PhotoContentActivity {

	public Gallery145337_Content() {
		super("Gallery145337/gallery_781651_697570_145337", R.array.Gallery145337_photo_files,
				R.string.Gallery145337_activity_title, Gallery145337.class);
	}
}
