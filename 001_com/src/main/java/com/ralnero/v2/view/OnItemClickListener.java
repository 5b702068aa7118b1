/*
 * Callback that HGridView and its gesture listener invoke with the clicked item view and its child
 * index.
 */
package com.ralnero.v2.view;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
