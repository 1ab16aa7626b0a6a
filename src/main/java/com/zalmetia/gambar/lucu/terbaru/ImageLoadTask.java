package com.zalmetia.gambar.lucu.terbaru;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the UI thread, keeps it in the ImageCache and shows it in the view
 * while the view's tag still names the same path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private final ImageView view;
	private final String assetPath;
	private final AssetManager assets;

	public ImageLoadTask(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
		this.assets = view.getContext().getAssets();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try (InputStream in = assets.open(assetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			BitmapDrawable drawable = ImageCache.getInstance(view.getContext()).put(assetPath, bitmap);
			if (assetPath.equals(view.getTag())) {
				view.setImageDrawable(drawable);
			}
		}
	}
}
