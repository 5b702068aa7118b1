/*
 * Tracks views for HeaderGridView. Active views and scrap views are kept by position in sparse
 * arrays. A scrap view removed by position goes onto a stack for popScrapView to hand out again.
 * removeScrapView first lets a RecyclingAdapter release the view, then stacks it, then drops its
 * position entry.
 */
package com.ralnero.view;

import android.util.SparseArray;
import android.view.View;

import java.util.Stack;

class ViewRecycler {

    public ViewRecycler(HeaderGridView headerGridView) {
        this.grid = headerGridView;
        this.scrapViews = new SparseArray();
        this.scrapStack = new Stack();
        this.activeViews = new SparseArray();
    }

    final HeaderGridView grid;

    private SparseArray scrapViews;
    private Stack scrapStack;
    private SparseArray activeViews;

    public void putActiveView(int which, View child) {
        activeViews.put(which, child);
    }

    public View getActiveView(int which) {
        return (View) activeViews.get(which);
    }

    public void clearActiveViews() {
        activeViews.clear();
    }

    private void pushScrapView(View scrap) {
        if (scrap != null)
            scrapStack.push(scrap);
    }

    public View popScrapView() {
        // Returns null when the stack is empty, and the caller must then supply a new view.
        return scrapStack.size() > 0 ? (View) scrapStack.pop() : null;
    }

    public void putScrapView(int which, View child) {
        scrapViews.put(which, child);
    }

    public View getScrapView(int which) {
        return (View) scrapViews.get(which);
    }

    public void removeScrapView(int which) {
        View v = (View) scrapViews.get(which);
        // The instanceof test also rules out a null adapter. recycleView can still receive null
        // when no view is stored at that position.
        if (grid.adapter != null && grid.adapter instanceof RecyclingAdapter) {
            ((RecyclingAdapter) grid.adapter).recycleView(v);
        }
        // The view is read before the position entry is removed, and pushScrapView skips null, so
        // the stack never holds null.
        pushScrapView(v);
        scrapViews.remove(which);
    }
}
