/*
 * Dims the grid cells after the previous furthest-played index up to the newly clicked one, giving
 * them the watched colours VolumeAdapter uses. Example: start 2 and end 5 restyle children 3, 4
 * and 5.
 */
package com.ralnero.module.volume;

import android.widget.TextView;

import com.ralnero.drawable.RoundRectDrawable;

class HighlightRunnable implements Runnable {

	final ItemClickHandler clickHandler;
	final int endIndex;
	final int startIndex;

	HighlightRunnable(ItemClickHandler clickHandler, int start, int end) {
		this.clickHandler = clickHandler;
		this.startIndex = start;
		this.endIndex = end;
	}

	@Override
	public void run() {
		for (int i = startIndex + 1; i <= endIndex; i++) {
			clickHandler.activity.gridView.getChildAt(i)
					.setBackgroundDrawable(
							new RoundRectDrawable(0x33348EFF, 18.0F));
			((TextView) clickHandler.activity.gridView.getChildAt(i))
					.setTextColor(0x33FFFFFF);
		}
	}
}
