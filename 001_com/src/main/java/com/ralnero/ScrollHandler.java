/*
 * Reacts to scrolling of the result list. When scrolling stops, it restarts image loading through
 * handler message 1 and moves the focus frame onto the selected Selectable child of the selected
 * row. While the position changes, it stops that loading by removing message 1 and setting
 * loadCancelled. It also keeps the frame on the selected child and requests the next result page
 * when the selection nears the end of what is loaded.
 */
package com.ralnero;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralnero.preference.Selectable;
import com.ralnero.widget.ScrollListener;

class ScrollHandler
    implements ScrollListener
{

    final RalneRoMainAct activity;

    ScrollHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onScrollFinished()
    {
        // Removing any queued message 1 first keeps a single image-loading loop running, since
        // MainHandler re-sends message 1 every 100 ms.
        activity.handler.removeMessages(1);
        activity.handler.sendEmptyMessage(1);
        // The frame moves only while the list holds focus. The loop focuses each selected
        // Selectable child it finds, so the last such child wins.
        if (activity.resultList.hasFocus())
        {
            View view = activity.resultList.getSelectedView();
            if (view != null && (view instanceof ViewGroup))
            {
                ViewGroup viewgroup = (ViewGroup)view;
                for (int i = 0; i < viewgroup.getChildCount(); i++)
                {
                    view = viewgroup.getChildAt(i);
                    if (view != null && view.isSelected() && (view instanceof Selectable))
                    {
                        Rect rect = activity.clampRectToList(((Selectable)view).getSelectedRect());
                        activity.focusView.focusOn(rect);
                    }
                }

            }
        }
    }

    public void onPositionChanged(int currentPos, int totalCount)
    {
        // Unlike onScrollFinished, the frame here is moved even when the list does not hold focus.
        activity.handler.removeMessages(1);
        activity.loadCancelled = true;
        View view = activity.resultList.getSelectedView();
        if (view != null && (view instanceof ViewGroup))
        {
            ViewGroup viewgroup = (ViewGroup)view;
            for (int i = 0; i < viewgroup.getChildCount(); i++)
            {
                View child = viewgroup.getChildAt(i);
                if (child != null && child.isSelected() && (child instanceof Selectable))
                {
                    Rect rect = activity.clampRectToList(((Selectable)child).getSelectedRect());
                    activity.focusView.focusOn(rect);
                }
            }

        }
        // request the next page once the selection gets close to the end of the loaded items
        if (activity.keywordAdapter != null)
        {
            int total = activity.keywordAdapter.getTotal();
            // Example: currentPos = 5, totalCount = 12 gives itemCount = 48 and a gap of 48 - 20 = 28.
            // That is at most 40, so page + 1 is requested if total is above 48.
            int itemCount = totalCount * 4;
            // itemCount == 0 skips the request at the start, and itemCount < total skips it once
            // itemCount has reached the total.
            if (itemCount != 0 && itemCount < total && itemCount - currentPos * 4 <= 40)
            {
                int page = activity.keywordAdapter.getPage();
                String query = activity.lastQuery;
                if (activity.searchLoader != null && !TextUtils.isEmpty(query))
                {
                    activity.searchLoader.requestList(activity.buildSearchParams(query, page + 1, activity.lastStroke), true);
                }
            }
        }
    }
}
