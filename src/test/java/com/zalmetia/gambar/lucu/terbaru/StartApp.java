package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on Robolectric, its host here: starts each launcher activity of the manifest (or
 * the one named by -Dactivity=) on a 1080x1920 screen, lets its images load and saves what the
 * screen shows to target/screens/ACTIVITY.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String only = System.getProperty("activity");
		File dir = new File("target/screens");
		dir.mkdirs();
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			if (only != null && !only.isEmpty() && !only.equals(screen.getSimpleName())) {
				continue;
			}
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			Screens.waitForImages(activity.getWindow().getDecorView());
			File png = new File(dir, screen.getSimpleName() + ".png");
			try (OutputStream out = new FileOutputStream(png)) {
				Screens.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("started " + screen.getSimpleName() + ": " + png);
		}
	}
}
