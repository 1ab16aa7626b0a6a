package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper settings: the "Set as" chooser is not forced on older devices, and no fallback
 * screen takes over when no app answers the chooser, so the screens set the photo themselves.
 */
public final class WallpaperHelper {

	private static final boolean CHOOSER_REQUIRED = false;
	private static final boolean FALLBACK_HANDLER = false;

	private WallpaperHelper() {
	}

	public static boolean isChooserRequired() {
		return CHOOSER_REQUIRED;
	}

	public static boolean hasFallbackHandler() {
		return FALLBACK_HANDLER;
	}

	/** Opens the system's wallpaper picker. */
	public static void runFallbackHandler(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
