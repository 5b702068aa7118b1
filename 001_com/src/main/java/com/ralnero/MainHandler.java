package com.ralnero;

import android.os.Handler;
import android.os.Message;

import com.ralnero.plugin.PluginCatalogLoader;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {
    /**
     * A weak reference lets the activity be collected while messages are still queued; once it is
     * gone, messages are dropped.
     */
    private WeakReference activityRef = null;

    public MainHandler(RalneRoMainAct activity)
    {
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message)
    {
        RalneRoMainAct activity = (RalneRoMainAct)activityRef.get();
        if (activity == null) {
            return;
        }
        switch (message.what)
        {
        case 1:
            activity.loadVisibleImages();
            // Keeps a single pending copy, so image loading repeats every 100 ms until message 1
            // is removed.
            removeMessages(1);
            sendEmptyMessageDelayed(1, 100L);
            break;

        case 2:
            activity.searchActive = false;
            // wait until 700 ms have passed since the last input before acting on the query
            long elapsed = System.currentTimeMillis() - activity.inputPanel.getLastSelectedTime();
            if (elapsed < 700L)
            {
                // Example: input 300 ms ago reschedules after 400 ms, with the same query and mode.
                sendMessageDelayed(obtainMessage(2, message.arg1, 0, message.obj), 700L - elapsed);
                break;
            }
            if (((String)message.obj).equals(""))
            {
                // arg1 > 0 comes from TextSelectHandler's now flag and returns to stage 0.
                // Otherwise up to 4 recent history entries are shown, and stage 1 makes
                // SearchResultHandler ignore late results.
                if (message.arg1 > 0)
                {
                    activity.switchStage(0);
                } else
                {
                    if (activity.guideView != null) {
                        activity.guideView.bindTabs(activity.getHistoryManager().queryRecent(4));
                        activity.setViewVisible(activity.guideView.getRoot(), true);
                    }
                    activity.setViewVisible(activity.resultList, false);
                    activity.setViewVisible(activity.loadingView, false);
                    activity.setViewVisible(activity.totalCountView, false);
                    activity.stage = 1;
                }
            } else
            if (message.arg1 < 0)
                activity.search((String)message.obj, 1, true);
            else
                activity.search((String)message.obj, 1, false);
            break;

        case 3:
            PluginCatalogLoader.loadCatalog(new ResultForwarder(this, activity));
            break;

        default:
            break;
        }
    }
}
