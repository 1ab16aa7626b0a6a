package com.zalmetia.gambar.lucu.terbaru;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Keeps the given space in dp between the items of a grid: half of it on each side of an item. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpace;

	public GridSpacingDecoration(Context context, float dp) {
		halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
