/*
 * When the search entry is tapped, makes it focusable in touch mode and gives it focus. After 100
 * ms it runs ShowKeyboardTask to force the soft keyboard open.
 */
package com.ralnero.view;

import android.os.Handler;
import android.view.View;

class EditFocusClickListener implements View.OnClickListener {

	final StrokeInputPanel panel;

	EditFocusClickListener(StrokeInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.searchInput.setFocusable(true);
		panel.searchInput.setFocusableInTouchMode(true);
		panel.searchInput.requestFocus();
		panel.searchInput.requestFocusFromTouch();
		new Handler().postDelayed(new ShowKeyboardTask(this),
				100);
	}

}
