/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the screen's
 * ad container.
 */
package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

	private AdLoader() {
	}

	public static void loadAd(Activity activity, LinearLayout adLayout) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}
}
