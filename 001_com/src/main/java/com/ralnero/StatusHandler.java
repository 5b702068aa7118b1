/*
 * Rewrites the guide view's prompt lines when the input mode changes. Mode 2 puts a stroke prompt
 * in the second line and clears the third. Mode 1 fills both lines, and any other mode leaves them
 * as they are.
 */
package com.ralnero;

import com.ralnero.install.ColorSpans;
import com.ralnero.view.ModeChangeListener;

class StatusHandler
    implements ModeChangeListener
{

    final RalneRoMainAct activity;

    StatusHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onModeChanged(int mode)
    {
        // Any exception while setting the text, such as from a null guide view, is caught and
        // ignored.
        try {
        if (mode == 2)
        {
            activity.guideView.getInfoSecond().setText(ColorSpans.colorize(activity.getString(R.string.string_search_guide_prompt_2_stroke), -15222757, activity.getString(R.string.string_search_guide_prompt_2_point_stroke)));
            activity.guideView.getInfoThird().setText(null);
        } else
        if (mode == 1)
        {
            activity.guideView.getInfoSecond().setText(ColorSpans.colorize(activity.getString(R.string.string_search_guide_prompt_2), -15222757, activity.getString(R.string.string_search_guide_prompt_2_point)));
            activity.guideView.getInfoThird().setText(ColorSpans.colorize(activity.getString(R.string.string_search_guide_prompt_3), -15222757, activity.getString(R.string.string_search_guide_prompt_3_point)));
            return;
        }
        } catch (Exception exception) {
        }
    }
}
