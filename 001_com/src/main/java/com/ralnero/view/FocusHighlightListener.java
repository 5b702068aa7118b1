/*
 * Styles the two mode tabs by focus. A focused TextView gets opaque white text and the focus
 * background. An unfocused one gets half-transparent white text (alpha 0x7f) and no background.
 * Views that are not TextViews are ignored.
 */
package com.ralnero.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralnero.R;

class FocusHighlightListener implements View.OnFocusChangeListener {

	final StrokeInputPanel panel;

	FocusHighlightListener(StrokeInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof TextView) {
			TextView text = (TextView) v;
			if (hasFocus) {
				text.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
				text.setBackgroundResource(R.drawable.input_number_corners_bg_focus);
			} else {
				text.setTextColor(Color.argb(0x7f, 0xff, 0xff, 0xff));
				text.setBackgroundResource(0);
			}
		}
	}

}
