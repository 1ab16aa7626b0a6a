package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that a screen opens. */
public final class Navigator {

	private Navigator() {
	}

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
