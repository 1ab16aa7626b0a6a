package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Reads the theme that a screen runs under. */
public final class ThemeHelper {

	private ThemeHelper() {
	}

	/** @return the activity's theme resource, or the application's where the activity has none */
	public static int getThemeId(Context context) {
		try {
			return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return context.getApplicationInfo().theme;
		}
	}
}
