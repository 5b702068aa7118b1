/*
 * Shows the input panel when run, the counterpart of RefreshRunnable's hiding.
 */
package com.ralnero;

class ShowPanelRunnable implements Runnable
{
    final RalneRoMainAct activity;

    ShowPanelRunnable(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.setInputPanelVisible(true);
    }
}
