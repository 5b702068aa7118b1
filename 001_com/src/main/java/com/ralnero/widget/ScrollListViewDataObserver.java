/*
 * Relays adapter notifications to ScrollListView. A change rebuilds the rows at the current offset
 * on the next layout, while invalidation goes back to the top with selection 0.
 */
package com.ralnero.widget;

import android.database.DataSetObserver;

class ScrollListViewDataObserver extends DataSetObserver {
	final ScrollListView listView;

	ScrollListViewDataObserver(ScrollListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}

		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.resetAndRelayout();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
