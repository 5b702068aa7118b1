/*
 * Watches every edit of the search entry and restarts an 800 ms countdown for a what-0 query
 * message that carries the entry text. Only the last edit in a burst reaches the query listener.
 */
package com.ralnero.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final StrokeInputPanel panel;

	SearchTextWatcher(StrokeInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// True means the user typed directly, so the cursor is shown at the end of the text. Panel
		// code clears the flag before its own setText. That edit hides the cursor and sets the
		// flag back.
		if (panel.ignoreTextChange) {
			panel.searchInput.setCursorVisible(true);
			Selection.setSelection(panel.searchInput.getText(),
					panel.searchInput.getText().length());
		} else {
			panel.searchInput.setCursorVisible(false);
			panel.ignoreTextChange = true;
		}
		if (panel.delayHandler != null) {
			panel.delayHandler.removeMessages(0);
			panel.delayHandler.sendMessageDelayed(
					panel.delayHandler.obtainMessage(0, s.toString()), 800);
		}

	}

}
