/*
 * Focuses the first item and then hides the loading view, as one posted task.
 */
package com.ralnero;

class ResetRunnable
    implements Runnable
{

    final RalneRoMainAct activity;

    ResetRunnable(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.focusFirstItem();
        activity.setViewVisible(activity.loadingView, false);
    }
}
