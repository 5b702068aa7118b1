/*
 * Posted by EditFocusClickListener 100 ms after the entry takes focus. Asks the input method
 * manager to force the soft keyboard onto the panel's search entry.
 */
package com.ralnero.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

	final EditFocusClickListener clickListener;

	ShowKeyboardTask(EditFocusClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		Context context = clickListener.panel.searchInput.getContext();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(clickListener.panel.searchInput,
				InputMethodManager.SHOW_FORCED);
	}

}
