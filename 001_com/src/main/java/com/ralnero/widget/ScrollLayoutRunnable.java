/*
 * Requests another layout of the list; it is posted again on each pass while the scroller
 * animates, which drives each frame.
 */
package com.ralnero.widget;

class ScrollLayoutRunnable implements Runnable {
	final ScrollListView listView;

	ScrollLayoutRunnable(ScrollListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
