/*
 * Declares one no-argument callback, invoked when a refresh occurs.
 */
package com.ralnero;

public interface RefreshCallback
{
    public abstract void onRefresh();
}
