package com.ralnero.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Contract for a view, such as the grid header, that handles touches and key events itself. It
 * reports which child view and position were touched.
 */
public interface TouchTarget {

    public void onTouchDown(int x, int y);

    public void setTouchActive(boolean pressed);

    public int getTouchPosition();

    public void setTouchedPosition(int position);

    public boolean onKeyEvent(KeyEvent event);

    public View getTouchedView();

}
