/*
 * Supplies the focused-background Drawable passed to FocusChangeListener.onFocusChanged.
 */
package com.ralnero.v2.focus;

import android.graphics.drawable.Drawable;

public interface FocusedBackgroundProvider {

    public Drawable getFocusedBackground();
}
