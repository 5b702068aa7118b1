/*
 * Receives scroll progress from ScrollListView's layout pass and a notice when the scrolling
 * settles.
 */
package com.ralnero.widget;

public interface ScrollListener {
	void onPositionChanged(int currentPos, int totalCount);

	void onScrollFinished();
}
