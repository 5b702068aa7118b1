package com.ralnero;

import com.ralnero.install.ColorSpans;
import com.ralnero.view.ModeChangeListener;

class StatusHandler
    implements ModeChangeListener
{

    final RalneRoMainAct activity;

    StatusHandler(RalneRoMainAct videoshelfmainact)
    {
        activity = videoshelfmainact;
    }

    /**
     * Only modes 1 and 2 change the text; any other mode leaves the guide lines as they were.
     */
    public void onModeChanged(int i)
    {
        try {
        if (i == 2)
        {
            activity.guideView.getInfoSecond().setText(ColorSpans.colorize(activity.getString(0x7f060019), -15222757, activity.getString(0x7f060018)));
            // Mode 2 uses one line, so the second line is cleared.
            activity.guideView.getInfoThird().setText(null);
        } else
        if (i == 1)
        {
            activity.guideView.getInfoSecond().setText(ColorSpans.colorize(activity.getString(0x7f060016), -15222757, activity.getString(0x7f060017)));
            activity.guideView.getInfoThird().setText(ColorSpans.colorize(activity.getString(0x7f06001a), -15222757, activity.getString(0x7f06001b)));
            return;
        }
        } catch (Exception exception) {
        }
    }
}
