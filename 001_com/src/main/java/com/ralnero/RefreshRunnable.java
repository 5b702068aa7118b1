/*
 * Hides the input panel when run; its owner only supplies the activity reference.
 */
package com.ralnero;

class RefreshRunnable
    implements Runnable
{

    final RefreshHandler owner;

    RefreshRunnable(RefreshHandler owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.setInputPanelVisible(false);
    }
}
