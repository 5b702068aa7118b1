/*
 * Keeps the activity's focus frame in step with the focused view. A view that gains focus is
 * stored as panelView. The frame is hidden in touch mode or for views that are not Selectable, and
 * otherwise moved to the view's selected rectangle, clamped to the list.
 */
package com.ralnero;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.ralnero.preference.Selectable;

class FocusChangeHandler
    implements View.OnFocusChangeListener
{

    final RalneRoMainAct activity;

    FocusChangeHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.panelView = view;
            if (!(view instanceof Selectable) || view.isInTouchMode())
            {
                activity.focusView.hideFocus();
            } else
            {
                Rect rect = activity.clampRectToList(((Selectable)view).getSelectedRect());
                activity.focusView.moveFocus(rect);
            }
        }
        // This runs on both focus gain and focus loss, so the tab's styling is undone when it
        // loses focus.
        if ((view instanceof TextView))
        {
            TextView textview = (TextView)view;
            // Every TextView given this listener must carry an Integer tag; only tag 3, the
            // history tabs' tag, gets the color and size change.
            if (((Integer)view.getTag()).intValue() == 3)
            {
                // A focused history tab's text turns white, and losing focus restores the other
                // fixed color; applyItemSize gets the same flag.
                if (hasFocus)
                    textview.setTextColor(Color.WHITE);
                else
                    textview.setTextColor(-8407314);
                activity.applyItemSize(textview, hasFocus);
            }
        }
    }
}
