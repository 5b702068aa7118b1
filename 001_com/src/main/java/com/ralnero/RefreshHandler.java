/*
 * Answers a refresh by posting a task to the activity's handler, and that task hides the input
 * panel.
 */
package com.ralnero;

class RefreshHandler
    implements RefreshCallback
{

    final RalneRoMainAct activity;

    RefreshHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.handler.post(new RefreshRunnable(this));
    }
}
