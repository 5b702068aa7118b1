package com.ralnero.dispatch;

import android.view.View;

/**
 * A download's events for the view that shows it: each callback gets the target view, the item
 * object and the download URL, plus event-specific values.
 */
public abstract interface ViewEventListener
{
  public abstract void onFailed(View view, Object data, String url);

  public abstract void onProgress(View view, Object data, String url, int current, int total);

  public abstract void onFinished(View view, Object data, String url, boolean success);

  public abstract void onItemMoved(View view, Object data, String url, int from, int to);
}
