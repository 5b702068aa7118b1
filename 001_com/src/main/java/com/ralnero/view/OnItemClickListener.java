package com.ralnero.view;

import android.view.View;

/**
 * Callback receiving the position and view of a clicked grid item.
 */
public interface OnItemClickListener {

    public void onItemClick(int position, View v);
}
