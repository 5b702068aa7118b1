/*
 * Reacts to adapter data changes by logging a debug message, setting the grid's needsRelayout flag
 * and requesting a layout pass. Invalidation is ignored.
 */
package com.ralnero.view;

import android.database.DataSetObserver;
import android.util.Log;

class HeaderGridDataObserver extends DataSetObserver {

    final HeaderGridView grid;

    HeaderGridDataObserver(HeaderGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onChanged() {
    	Log.d("caotest", "onchange");
        grid.needsRelayout = true;
        grid.requestLayout();
    }

    @Override
    public void onInvalidated() {

    }
}
