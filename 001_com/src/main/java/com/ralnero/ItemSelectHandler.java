/*
 * Handles a click on a ranked item. The row's RankViewHolder tag gives its title, and the position
 * becomes selectedIndex. A non-empty title is written to the input panel, with a pending reset
 * set.
 */
package com.ralnero;

import android.text.TextUtils;
import android.view.View;

import com.ralnero.adapter.RankViewHolder;
import com.ralnero.view.OnItemClickListener;

class ItemSelectHandler
    implements OnItemClickListener
{

    final RalneRoMainAct activity;

    ItemSelectHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onItemClick(int position, View view)
    {
        RankViewHolder holder = (RankViewHolder)view.getTag();
        // Rows without a holder tag are ignored entirely, and selectedIndex is left unchanged.
        if (holder != null)
        {
            String title = holder.titleView.getText().toString();
            activity.selectedIndex = position;
            if (!TextUtils.isEmpty(title) && activity.inputPanel != null)
            {
                activity.inputPanel.setText(title, false);
                activity.inputPanel.setPendingReset(true);
            }
        }
    }
}
