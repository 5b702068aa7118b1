/*
 * Hides the result list and clears the selection by setting selectedIndex to -1, as one posted
 * task.
 */
package com.ralnero;

class HideListRunnable
    implements Runnable
{

    final RalneRoMainAct activity;

    HideListRunnable(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.setViewVisible(activity.resultList, false);
        activity.selectedIndex = -1;
    }
}
