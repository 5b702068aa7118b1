/*
 * Forwards every data-change notification from an adapter to the owning AdapterLinearLayout, which
 * then rebuilds its views.
 */
package com.ralnero.view;

import android.database.DataSetObserver;

class AdapterLinearLayoutObserver extends DataSetObserver {
	AdapterLinearLayoutObserver(AdapterLinearLayout layout) {
		this.layout = layout;
	}

	final AdapterLinearLayout layout;

	@Override
	public void onChanged() {
		layout.refreshViews();
	}

}
