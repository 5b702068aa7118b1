/*
 * Copies a clicked TextView's non-empty text into the input panel with a pending reset, and sets
 * selectedIndex to 0; other views and empty text are ignored.
 */
package com.ralnero;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class TextClickListener
    implements View.OnClickListener
{

    final RalneRoMainAct activity;

    TextClickListener(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (view instanceof TextView)
        {
            TextView textview = (TextView)view;
            String text = textview.getText().toString();
            if (!TextUtils.isEmpty(text))
            {
                // selectedIndex is set even when there is no input panel.
                activity.selectedIndex = 0;
                if (activity.inputPanel != null)
                {
                    activity.inputPanel.setText(text, false);
                    activity.inputPanel.setPendingReset(true);
                }
            }
        }
    }
}
