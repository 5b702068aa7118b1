package com.ralnero.view;

import android.view.View;

/**
 * Callback receiving the position and view of a long-pressed item.
 */
public interface OnItemLongClickListener {

    public void onItemLongClick(int position, View v);
}
