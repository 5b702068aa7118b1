package com.ralnero;

import android.text.TextUtils;
import android.view.View;

import com.ralnero.adapter.RankViewHolder;
import com.ralnero.view.OnItemClickListener;

class ItemSelectHandler
    implements OnItemClickListener
{

    final RalneRoMainAct activity;

    ItemSelectHandler(RalneRoMainAct videoshelfmainact)
    {
        activity = videoshelfmainact;
    }

    /**
     * The clicked view's tag must be a RankViewHolder; a view without a tag is ignored.
     */
    public void onItemClick(int i, View view)
    {
        RankViewHolder holder = (RankViewHolder)view.getTag();
        if (holder != null)
        {
            String s = holder.titleView.getText().toString();
            // selectedIndex is recorded even when the title is empty and nothing is submitted.
            activity.selectedIndex = i;
            if (!TextUtils.isEmpty(s) && activity.inputPanel != null)
            {
                activity.inputPanel.setText(s, false);
                activity.inputPanel.setPendingReset(true);
            }
        }
    }
}
