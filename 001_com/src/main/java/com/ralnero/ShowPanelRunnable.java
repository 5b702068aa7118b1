package com.ralnero;

class ShowPanelRunnable implements Runnable
{
    final RalneRoMainAct activity;

    ShowPanelRunnable(RalneRoMainAct videoshelfmainact)
    {
        // Stored so the posted task can reach the activity when it runs later.
        activity = videoshelfmainact;
    }

    public void run()
    {
        // Shows the input panel; RefreshRunnable hides it with the same call.
        activity.setInputPanelVisible(true);
    }
}
