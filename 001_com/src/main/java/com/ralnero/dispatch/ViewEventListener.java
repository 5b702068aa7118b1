package com.ralnero.dispatch;

import android.view.View;

/**
 * Every callback gets the target view, the item object and a string, plus event-specific values.
 */
public abstract interface ViewEventListener
{
  public abstract void onItemSelected(View paramView, Object paramObject, String paramString);

  public abstract void onItemRange(View paramView, Object paramObject, String paramString, int paramInt1, int paramInt2);

  public abstract void onItemToggled(View paramView, Object paramObject, String paramString, boolean paramBoolean);

  public abstract void onItemMoved(View paramView, Object paramObject, String paramString, int paramInt1, int paramInt2);
}
