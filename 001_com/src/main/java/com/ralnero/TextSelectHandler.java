package com.ralnero;

import android.os.Message;

import com.ralnero.view.QueryListener;

class TextSelectHandler
    implements QueryListener
{
    final RalneRoMainAct activity;

    TextSelectHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    /**
     * arg1 carries the mode to MainHandler: 1 when now is set, -1 when only delete is set, and 0
     * otherwise.
     */
    public void onQueryChanged(String query, boolean now, boolean delete)
    {
        if (now) {
            // arg1 = 1 makes an empty query switch to stage 0 instead of showing history.
            activity.handler.sendMessage(activity.handler.obtainMessage(2, 1, 0, query));
        } else {
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            message.obj = query;
            if (delete) {
                message.arg1 = -1;
            } else {
                message.arg1 = 0;
            }
            activity.handler.sendMessage(message);
        }
    }
}
