package com.ralnero;

import android.os.Message;

import com.ralnero.view.QueryListener;

class TextSelectHandler
    implements QueryListener
{
    final RalneRoMainAct activity;

    TextSelectHandler(RalneRoMainAct videoshelfmainact)
    {
        activity = videoshelfmainact;
    }

    /**
     * arg1 carries the mode to MainHandler: 1 when flag is set, -1 when only flag1 is set, and 0
     * otherwise.
     */
    public void onQueryChanged(String s, boolean flag, boolean flag1)
    {
        if (flag) {
            // arg1 = 1 makes an empty query switch to stage 0 instead of showing history.
            activity.handler.sendMessage(activity.handler.obtainMessage(2, 1, 0, s));
        } else {
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            message.obj = s;
            if (flag1) {
                message.arg1 = -1;
            } else {
                message.arg1 = 0;
            }
            activity.handler.sendMessage(message);
        }
    }
}
