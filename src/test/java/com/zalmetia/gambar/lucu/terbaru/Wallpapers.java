package com.zalmetia.gambar.lucu.terbaru;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the wallpaper tests share. Robolectric's own WallpaperManager shadow cannot load on SDK 35,
 * so Wallpapers.Manager takes its place: it keeps the stream that it is given, or refuses it.
 * Robolectric's media store refuses rows that name their file (_data), which the screens write, so
 * Wallpapers.Media stands in for a device's media store that takes them.
 */
final class Wallpapers {

	private Wallpapers() {
	}

	/** Chooses "Set as wallpaper" in the long-press menu of the gallery's photo at the position. */
	static void choose(Activity gallery, int position) {
		ContextMenuBuilder menu = Screens.longPress(gallery, position);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getGroupId() == 1) {
				gallery.onContextItemSelected(item);
			}
		}
	}

	/** Starts the gallery on a device whose media store takes file paths. */
	static <T extends Activity> T start(Class<T> gallery) {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(gallery).setup().get();
	}

	/** The user's answer to the storage request. */
	static void answer(Activity gallery, int result) {
		shadowOf(gallery).clearNextStartedActivities();
		gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
	}

	/** The app's export folder. */
	static File exports() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zalmetia Gambar");
	}

	public static class Media extends ContentProvider {

		private final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns._ID});
			if (paths.contains(selectionArgs[0])) {
				rows.addRow(new Object[] {paths.indexOf(selectionArgs[0]) + 1});
			}
			return rows;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Implements(WallpaperManager.class)
	public static class Manager {

		static byte[] received;
		static boolean refuse;

		@Implementation
		protected static WallpaperManager getInstance(Context context) {
			return Shadow.newInstanceOf(WallpaperManager.class);
		}

		@Implementation
		protected void setStream(InputStream data) throws IOException {
			if (refuse) {
				throw new IOException("refused");
			}
			received = Screens.read(data);
		}
	}
}
