/*
 * Turns touch gestures on an HGridView into item clicks and page turns. A tap is hit-tested
 * against each child's bounds shifted by the horizontal scroll. A fast horizontal fling moves one
 * page left or right, within the pages the adapter's items fill.
 */
package com.ralnero.v2.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GridGestureListener implements GestureDetector.OnGestureListener
{
    GridGestureListener(HGridView grid) {
        this.grid = grid;
    }
    final HGridView grid;
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes HGridView.dispatchTouchEvent consume the down event, so children
        // never receive it.
        return true;
    }
    @Override
    public void onShowPress(MotionEvent e) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        for(int i = 0; i < grid.getChildCount(); i ++) {
            View child = grid.getChildAt(i);
            // Child bounds are in content coordinates, so subtracting scrollX converts them to the
            // touch's view coordinates. The grid only ever scrolls with y = 0, so no vertical
            // shift is needed.
            Rect rect = new Rect(child.getLeft() - grid.getScrollX(), child.getTop(), child.getRight() - grid.getScrollX(),
                    child.getBottom());
            if(rect.contains((int) e.getX(), (int) e.getY())) {
                int index = grid.indexOfView(child);
                // Once no scroll is running, computeScroll gives focus to the tapped child.
                grid.pendingFocus = child;
                if(grid.itemClickListener != null) {
                    grid.itemClickListener.onItemClick(child, index);
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is in pixels per second. Flings at 200 or slower are ignored.
        if(Math.abs(velocityX) > 200) {

            if(!grid.scroller.isFinished()) {
                grid.stopScroll();
            }
            if(grid.adapter != null && grid.adapter.getCount() > 0) {
                // Index of the last page. With 8 columns, 3 rows and 50 items, (50 - 1) / 24 = 2,
                // so the pages are 0 to 2.
                int maxIndex = (grid.adapter.getCount() - 1) / (grid.columns * grid.rows);
                // A negative velocity means the finger moved left, which reveals the next page.
                if(velocityX < 0) {
                    if(grid.pageIndex < maxIndex) {
                        grid.scrollNextPage();
                        return true;
                    }
                } else {
                    if(grid.pageIndex > 0) {
                        grid.scrollPrevPage();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
