/*
 * Passed to the grid's setOnTopChanged; when run, it moves focus to the first tab, but only if
 * that tab is visible.
 */
package com.ralnero.widget;

import android.view.View;

import com.ralnero.view.OnActionListener;

class FocusOnTopListener implements OnActionListener {
	final HeaderViewHolder owner;

	FocusOnTopListener(HeaderViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		if (owner.firstTab.getVisibility() == View.VISIBLE) {
			owner.firstTab.requestFocus();
		}
	}
}
