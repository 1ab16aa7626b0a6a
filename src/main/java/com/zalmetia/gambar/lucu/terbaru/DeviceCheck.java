package com.zalmetia.gambar.lucu.terbaru;

import android.os.Build;

/** Facts about the device that the screens' features depend on. */
public final class DeviceCheck {

	private DeviceCheck() {
	}

	/** @return true on Amazon's Fire tablets, whose home screen takes no wallpaper from apps */
	public static boolean isWallpaperUnsupported() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
				&& (Build.MODEL.startsWith("KF") || Build.MODEL.startsWith("Kindle Fire"));
	}
}
