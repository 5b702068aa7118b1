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

    public MainHandler(RalneRoMainAct videoshelfmainact)
    {
        activityRef = new WeakReference(videoshelfmainact);
    }

    public void handleMessage(Message message)
    {
        RalneRoMainAct videoshelfmainact = (RalneRoMainAct)activityRef.get();
        if (videoshelfmainact == null) {
            return;
        }
        switch (message.what)
        {
        case 1:
            videoshelfmainact.loadVisibleImages();
            // Keeps a single pending copy, so image loading repeats every 100 ms until message 1
            // is removed.
            removeMessages(1);
            sendEmptyMessageDelayed(1, 100L);
            break;

        case 2:
            videoshelfmainact.searchActive = false;
            // wait until 700 ms have passed since the last input before acting on the query
            long l = System.currentTimeMillis() - videoshelfmainact.inputPanel.getLastSelectedTime();
            if (l < 700L)
            {
                // Example: input 300 ms ago reschedules after 400 ms, with the same query and mode.
                sendMessageDelayed(obtainMessage(2, message.arg1, 0, message.obj), 700L - l);
                break;
            }
            if (((String)message.obj).equals(""))
            {
                // arg1 > 0 comes from TextSelectHandler's first flag and returns to stage 0.
                // Otherwise up to 4 recent history entries are shown, and stage 1 makes
                // SearchResultHandler ignore late results.
                if (message.arg1 > 0)
                {
                    videoshelfmainact.switchStage(0);
                } else
                {
                    if (videoshelfmainact.guideView != null) {
                        videoshelfmainact.guideView.bindTabs(videoshelfmainact.getHistoryManager().queryRecent(4));
                        videoshelfmainact.setViewVisible(videoshelfmainact.guideView.getRoot(), true);
                    }
                    videoshelfmainact.setViewVisible(videoshelfmainact.resultList, false);
                    videoshelfmainact.setViewVisible(videoshelfmainact.loadingView, false);
                    videoshelfmainact.setViewVisible(videoshelfmainact.totalCountView, false);
                    videoshelfmainact.stage = 1;
                }
            } else
            if (message.arg1 < 0)
                videoshelfmainact.search((String)message.obj, 1, true);
            else
                videoshelfmainact.search((String)message.obj, 1, false);
            break;

        case 3:
            PluginCatalogLoader.loadCatalog(new ResultForwarder(this, videoshelfmainact));
            break;

        default:
            break;
        }
    }
}
