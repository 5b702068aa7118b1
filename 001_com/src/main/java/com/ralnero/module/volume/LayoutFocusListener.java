/*
 * One-shot layout listener: on the first layout pass after the adapter is set, it unregisters
 * itself and gives focus to the episode grid.
 */
package com.ralnero.module.volume;

import android.view.ViewTreeObserver;

class LayoutFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VolumeResponseListener listener;

	LayoutFocusListener(VolumeResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onGlobalLayout() {
		listener.activity.gridView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		listener.activity.gridView.requestFocus();
	}
}
