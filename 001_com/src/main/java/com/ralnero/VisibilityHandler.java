package com.ralnero;

import com.ralnero.view.FocusCallback;

class VisibilityHandler
    implements FocusCallback
{

    final RalneRoMainAct activity;

    VisibilityHandler(RalneRoMainAct videoshelfmainact)
    {
        activity = videoshelfmainact;
    }

    /**
     * Only a true flag acts: it hides the focus frame and sets selectedIndex to -1. A false flag
     * is ignored.
     */
    public void onFocusRequested(boolean flag)
    {
        if (flag)
        {
            activity.focusView.hideFocus();
            activity.selectedIndex = -1;
        }
    }
}
