/*
 * An ancestor view implements this to receive focus changes, bounds and background.
 */
package com.ralnero.v2.focus;

import android.graphics.Rect;

public interface FocusChangeListener {

    public void onFocusChanged(boolean hasFocus, FocusedBackgroundProvider backgroundProvider, Rect bounds);
}
