package com.ralnero;

import com.ralnero.view.FocusCallback;

class VisibilityHandler
    implements FocusCallback
{

    final RalneRoMainAct activity;

    VisibilityHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    /**
     * Only a true toMe acts: it hides the focus frame and sets selectedIndex to -1. A false one
     * is ignored.
     */
    public void onFocusRequested(boolean toMe)
    {
        if (toMe)
        {
            activity.focusView.hideFocus();
            activity.selectedIndex = -1;
        }
    }
}
