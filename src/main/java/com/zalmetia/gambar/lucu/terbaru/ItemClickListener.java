package com.zalmetia.gambar.lucu.terbaru;

/** Receives a tap on the item at an adapter position. */
public interface ItemClickListener {

	void onItemClick(int position);
}
