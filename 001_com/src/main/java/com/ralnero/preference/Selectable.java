package com.ralnero.preference;

import android.graphics.Rect;

/**
 * Views that can report the rectangle a selection highlight should cover.
 */
public interface Selectable
{
	Rect getSelectedRect();

}
