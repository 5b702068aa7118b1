/*
 * Turns gestures on a HeaderGridView into scrolling, flinging and item clicks. onDown stops any
 * fling and finds what lies under the finger. For the header (index -1) that implements
 * TouchTarget, it forwards the touch there. For an item, it stores the index in grid.emptyIndex
 * and whitens that item's text. Tap-up and long-press report the stored index to the listeners.
 * Tap-up, scroll and long-press each restore the text color and reset emptyIndex to -100, meaning
 * no item is pressed.
 */
package com.ralnero.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HeaderGridGestureListener implements GestureDetector.OnGestureListener {
    HeaderGridGestureListener(HeaderGridView headerGridView) {
        this.grid = headerGridView;
    }

    final HeaderGridView grid;

    @Override
    public boolean onSingleTapUp(MotionEvent e1) {
        // The listener fires only when onDown recorded an item, so taps on the header or on empty
        // space report nothing here.
        if (grid.itemClickListener != null && grid.emptyIndex != -100)
            grid.itemClickListener.onItemClick(grid.emptyIndex, grid.viewRecycler.getScrapView(grid.emptyIndex));
        if (grid.emptyIndex != -100) {
            grid.applyItemTextColor(grid.emptyIndex, grid.viewRecycler.getScrapView(grid.emptyIndex));
            grid.emptyIndex = -100;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e1) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so dragging the finger up raises
        // scrollY. setEndY then records where the content now sits.
        grid.scrollBy(0, (int) distanceY);
        grid.setEndY(grid.getScrollY());
        // Any drag cancels the pressed highlight, so an item touched at the start of a scroll is
        // never clicked on release.
        if (grid.emptyIndex != -100) {
            grid.applyItemTextColor(grid.emptyIndex, grid.viewRecycler.getScrapView(grid.emptyIndex));
            grid.emptyIndex = -100;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e1) {
        if (grid.itemLongClickListener != null && grid.emptyIndex != -100)
            grid.itemLongClickListener.onItemLongClick(grid.emptyIndex, grid.viewRecycler.getScrapView(grid.emptyIndex));
        if (grid.emptyIndex != -100) {
            grid.applyItemTextColor(grid.emptyIndex, grid.viewRecycler.getScrapView(grid.emptyIndex));
            grid.emptyIndex = -100;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // The velocity is negated because a downward fling must lower scrollY. The final y is
        // bounded to 0..getMaxBottom()-getHeight(). For example, content 3000 tall in an 800 tall
        // grid stops between 0 and 2200.
        grid.scroller.fling(0, grid.getScrollY(), 0, (int) -velocityY, 0, 0, 0, grid.getMaxBottom() - grid.getHeight(), 0, 500);
        // Records the fling's landing position right away, before any frame is drawn.
        grid.setEndY(grid.scroller.getFinalY());
        grid.invalidate();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stopping a running fling first makes a touch freeze the content where it is.
        grid.scroller.forceFinished(true);
        try {
            boolean isOnDown = false;
            int x = (int) e.getX();
            int y = (int) e.getY();
            int where = grid.getItemIndexAt(x, y);
            if (where != -100) {
                // Index -1 is the header. The touch is shifted by the scroll offsets into content
                // coordinates before the header sees it. If the header reports a touched view, the
                // click fires at once on the down event, using grid.selectedIndex.
                if (where == -1 && grid.headView != null && grid.headView instanceof TouchTarget) {
                    ((TouchTarget) grid.headView).onTouchDown((int) (e.getX() + grid.getScrollX()), (int) (e.getY() + grid.getScrollY()));
                    View v = ((TouchTarget) grid.headView).getTouchedView();
                    if (v != null && grid.itemClickListener != null) grid.itemClickListener.onItemClick(grid.selectedIndex, v);
                } else {
                    // Remembers the pressed item so that tap-up, scroll or long-press can undo
                    // this highlight.
                    grid.emptyIndex = where;
                    grid.setTextWhite(grid.viewRecycler.getScrapView(grid.emptyIndex));
                }
                // true is returned only for a hit on an item or the header. A miss, or any
                // exception from the lookup or the listeners, yields false.
                isOnDown = true;
                return isOnDown;
            } else {
                return false;
            }
        } catch (Exception ex) {
        }
        return false;
    }
}
