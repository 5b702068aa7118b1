package com.ralnero.view;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * ViewRecycler calls recycleView before pushing a view onto its reuse stack.
 */
public abstract class RecyclingAdapter extends BaseAdapter {

    /**
     * Called when a view is returned to the ViewRecycler.
     *
     * @param view the view to release.
     */
    public abstract void recycleView(View view);
}
