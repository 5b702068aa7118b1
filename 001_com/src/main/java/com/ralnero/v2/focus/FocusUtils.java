/*
 * Helpers that find the nearest ancestor implementing FocusChangeListener and give a view's bounds
 * in that ancestor's coordinates. Both walk parents until a parent is not a View.
 */
package com.ralnero.v2.focus;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public class FocusUtils {

    public static FocusChangeListener findFocusParent(View view) {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            while (viewParent instanceof View) {
                if (viewParent instanceof FocusChangeListener) {
                    return (FocusChangeListener) viewParent;
                }
                viewParent = viewParent.getParent();
            }
        }
        return null;
    }

    /**
     * Adds each ancestor's position and subtracts its scroll, stopping before the listener
     * ancestor, so that ancestor's own scroll is not subtracted. Example: view left 10 inside a
     * parent at 100 with scrollX 30 gives left 80.
     */
    public static Rect getFocusBounds(View view) {
        if (view != null) {
            int left = view.getLeft();
            int top = view.getTop();

            ViewParent viewParent = view.getParent();
            while (viewParent instanceof View
                    && !(viewParent instanceof FocusChangeListener)) {
                left += ((View) viewParent).getLeft()
                        - ((View) viewParent).getScrollX();
                top += ((View) viewParent).getTop()
                        - ((View) viewParent).getScrollY();
                viewParent = viewParent.getParent();
            }
            return new Rect(left, top, left + view.getWidth(), top
                    + view.getHeight());
        } else {
            return null;
        }
    }

}
