/*
 * Reacts to focus on the clear and delete buttons and on keyword items. Gaining focus restarts any
 * pending query countdown with the current entry text and notifies focusCallback. TextViews then
 * grow or shrink through applyTabStyle.
 */
package com.ralnero.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class TabFocusListener implements View.OnFocusChangeListener {

	final StrokeInputPanel panel;

	TabFocusListener(StrokeInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Reschedules only if a query is already waiting, so moving focus alone never starts a
			// search.
			if (panel.delayHandler != null
					&& panel.delayHandler.hasMessages(0)) {
				panel.delayHandler.removeMessages(0);
				panel.delayHandler
						.sendMessageDelayed(
								panel.delayHandler
										.obtainMessage(
												0,
												panel.searchInput
														.getText().toString()),
								800);
			}
			if (panel.focusCallback != null) {
				panel.focusCallback.onFocusRequested(true);
			}
		}
		if (v instanceof TextView) {
			TextView text = (TextView) v;
			// Tag 1 marks items created with none: white when focused, light blue otherwise.
			if (((Integer) v.getTag()).intValue() == 1) {
				if (hasFocus) {
					text.setTextColor(Color.WHITE);
				} else {
					text.setTextColor(0xff7fb6ee);
				}
			}
			panel.applyTabStyle(text, hasFocus);
		}
	}

}
