package com.zalmetia.gambar.lucu.terbaru;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** What the tests and the start share: waiting for images, drawing the screen, reading colours. */
public final class Screens {

	static final String[] GALLERIES = {"145317", "145322", "145324", "145325", "145326", "145328", "145331", "145332", "145335", "145337"};

	private Screens() {
	}

	/** The parameters of a test run once for each gallery: its number. */
	static Collection<Object[]> galleries() {
		List<Object[]> galleries = new ArrayList<>();
		for (String number : GALLERIES) {
			galleries.add(new Object[] {number});
		}
		return galleries;
	}

	static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
		return Class.forName("com.zalmetia.gambar.lucu.terbaru." + name).asSubclass(Activity.class);
	}

	/** A resource of the app looked up by name, such as Gallery145317_photo_files. */
	static int resource(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The asset path of a gallery's file. */
	static String asset(String number, String file) {
		return "Gallery" + number + "/gallery_781651_697570_" + number + "/" + file;
	}

	/** Runs the main looper until every ImageView below the view shows a drawable. */
	static void waitForImages(View root) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (allLoaded(root)) {
				return;
			}
			Thread.sleep(10);
		}
		fail("images did not load");
	}

	private static boolean allLoaded(View view) {
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (!allLoaded(group.getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/** The menu that a long press on the gallery's thumbnail at the position opens. */
	static ContextMenuBuilder longPress(Activity gallery, int position) {
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
		return menu;
	}

	/** Lays out and draws the whole window at its display size. */
	static Bitmap draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour at the centre of a view, as drawn on the window's bitmap. */
	static int colourAt(Bitmap screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return screen.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	/** The colour of a placeholder asset. */
	static int assetColour(Activity activity, String path) throws IOException {
		try (InputStream in = activity.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in).getPixel(0, 0);
		}
	}

	/** All the bytes of a stream. */
	public static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	static boolean sameColour(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 6) {
				return false;
			}
		}
		return true;
	}
}
