/*
 * Posted by SFFrameLayout when focus is lost. It clears the focus highlight only if no descendant
 * holds focus by the time it runs, so focus that arrives before the task runs keeps the highlight.
 */
package com.ralnero.v2.view;

import android.view.View;

class ClearFocusRunnable implements Runnable {
    ClearFocusRunnable(SFFrameLayout focusLayout) {
        this.frame = focusLayout;
    }
    final SFFrameLayout frame;
    @Override
    public void run() {
        View current = frame.findFocus();
        if(current == null) {
            frame.focusAnimator.finish();
            frame.focusRect.setEmpty();
            frame.invalidate();
        }
    }
}
