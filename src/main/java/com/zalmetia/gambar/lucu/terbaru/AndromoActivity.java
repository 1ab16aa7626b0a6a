package com.zalmetia.gambar.lucu.terbaru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of every screen: lays out the screen's content, makes its toolbar the action bar and takes
 * Up to the first screen of the parent list that exists.
 */
public abstract class AndromoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			setActionBar(findViewById(R.id.toolbar));
			getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Class<?> parent = NavigationHelper.findParent(this);
			if (parent != null) {
				startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isParentReachable();

	/** Tells whether a screen has a parent to go Up to. */
	public static class NavigationHelper {

		public boolean isReachable(AndromoActivity activity, String theme) {
			return findParent(activity) != null;
		}

		/** The first class of the activity's parent list that loads, or null. */
		static Class<?> findParent(AndromoActivity activity) {
			for (String name : activity.getParentClassNamesArray()) {
				try {
					return Class.forName(name);
				} catch (ClassNotFoundException e) {
					// try the next one
				}
			}
			return null;
		}
	}
}
