/*
 * Lays out adapter items in horizontal pages of a fixed rows-by-columns grid and scrolls one page
 * at a time, driven by D-pad keys or by GridGestureListener. Every layout pass discards all
 * children and recreates them from the adapter. A page change starts the Scroller and adjusts
 * pageIndex. computeScroll advances the scroll each frame and, when it ends, focuses pendingFocus,
 * which key handling and taps set to the target item. Enter, center and taps report the item to
 * the OnItemClickListener.
 */
package com.ralnero.v2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

public class HGridView extends ViewGroup
{

    /**
     * Together with leftPadding, subtracted from the view width to get the horizontal distance
     * between pages.
     */
    private int nextPageEdge = 48;
    public HGridView(Context context) {
        super(context);
        initView();
    }

    /**
     * Neither this nor setSpacing requests a layout. The values are only read by onLayout.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public void setLeftPadding(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;

    }
    public void setNextPageEdge(int nextPageEdge)
    {
        this.nextPageEdge = nextPageEdge;
    }

    private int itemWidth = 150, itemHeight = 84;
    private int horizontalSpacing = 24, verticalSpacing = 30;
    /**
     * Items per page is columns * rows, 24 by default. Layout, paging and fling limits all derive
     * from this product.
     */
    int columns = 8, rows = 3;
    private int leftPadding = 276;
    Scroller scroller;
    BaseAdapter adapter;
    OnItemClickListener itemClickListener;

    private GestureDetector gestureDetector;
    /**
     * Field initializers run before the constructor body, so this listener exists when initView
     * creates the detector.
     */
    private GestureDetector.OnGestureListener gestureListener = new GridGestureListener(this);
    private void initView() {
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public HGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because GridGestureListener.onDown returns true, the down event of every touch is
        // consumed here and never reaches a child.
        boolean handled = gestureDetector.onTouchEvent(ev);
        if(handled)
            return handled;
        return super.dispatchTouchEvent(ev);
    }
    public View getLastFocus()
    {
        return lastFocus;
    }
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
    }
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public void requestChildFocus (View child, View focused) {
        super.requestChildFocus(child, focused);
    }
    public void clearChildFocus (View child) {
        super.clearChildFocus(child);
    }
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    /**
     * Jumps to where an unfinished scroll would have ended, so the next page step starts from a
     * page boundary instead of mid-animation.
     */
    final void stopScroll() {
        if(!scroller.isFinished()) {
            scroller.forceFinished(true);
            scrollTo(scroller.getFinalX(), 0);
        }
    }
    View pendingFocus = null;
    /**
     * Returns the child index, which equals the adapter position because onLayout adds item i at
     * index i. Returns -1 for a view that is not a child.
     */
    final int indexOfView(View view) {
        for(int i = 0; i < getChildCount(); i ++)
            if(getChildAt(i) == view) return  i;
        return -1;
    }
    // page the child belongs to, or -1 if it is not a child
    private int pageOfView(View view)
    {
        for (int i = 0; i < getChildCount(); i ++)
            if (getChildAt(i) == view) {
                return i / (columns * rows);
            }
        return -1;
    }
    private View[] cachedViews = new View[3 + 1];
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    View found = FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), FOCUS_RIGHT);
                    // The next item to the right lies beyond the visible width, so the page turns
                    // and computeScroll focuses that item after the scroll. The key is consumed so
                    // the framework does not move focus at once.
                    if(found != null && found.getRight() - getScrollX() > getWidth()) {
                        handled = scrollNextPage();
                        if (handled)
                            pendingFocus = found;
                        return handled;
                    }
                }
            } break;

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    View found = FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), FOCUS_LEFT);
                    // Mirror of the right case: here the target's left edge is left of the visible
                    // area.
                    if(found != null && found.getLeft() - getScrollX() < 0) {
                        handled = scrollPrevPage();
                        if (handled)
                            pendingFocus = found;
                        return handled;
                    }
                }
            } break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    View current = getFocusedChild();

                    // The index passed is the child index, which equals the adapter position.
                    if(current != null && itemClickListener != null)
                        itemClickListener.onItemClick(current, indexOfView(current));
                }
            } break;
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    View found = FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), FOCUS_DOWN);
                    if(found != null)
                    {
                        if (pageOfView(getFocusedChild()) != pageOfView(found))
                        {
                            if (cachedViews[3] != null)
                            {
                                cachedViews[3].requestFocus();
                                return true;
                            }
                        }
                    }
                }
            } break;
        }
        // Keys not consumed above, including D-pad moves within a page, go through the normal
        // focus search.
        handled = super.dispatchKeyEvent(event);
        return handled;
    }


    // scroll to the next page
    final boolean scrollNextPage() {
        stopScroll();
        // Scrolls one page stride over 300 ms. Example: width 1920, nextPageEdge 48 and
        // leftPadding 276 give 1596 px, the same stride onLayout uses to place page 1.
        scroller.startScroll(getScrollX(), 0, getWidth() - nextPageEdge - leftPadding, 0, 300);
        // Not bounded here. GridGestureListener compares pageIndex with the last page before
        // calling.
        pageIndex ++;
        invalidate();
        return true;
    }
    int pageIndex = 0;
    // scroll to the previous page
    final boolean scrollPrevPage() {
        stopScroll();
        scroller.startScroll(getScrollX(), 0, -(getWidth() - nextPageEdge - leftPadding), 0, 300);
        pageIndex --;
        invalidate();
        return true;
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // While a page scroll is animating, a focused SFTextView re-reports its bounds, so its
        // highlight is recomputed at the new scroll position.
        if(!scroller.isFinished()) {
            View current = getFocusedChild();
            if(current != null && current instanceof SFTextView)
            {
                ((SFTextView) current).refreshFocus();
            }
        }
    }
    private View lastFocus = null;
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the scroll ends. Only then is the pending item
        // focused, after it has moved into view.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else if(pendingFocus != null) {
            pendingFocus.requestFocus();
            pendingFocus = null;
        }
    }
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All children are rebuilt from the adapter on every layout, with convertView always null.
        // Views are never reused, and any focused child is removed.
        removeAllViewsInLayout();
        if(adapter != null && adapter.getCount() > 0)
        {
            int cnt = adapter.getCount();
            for (int i = 0; i < cnt; i ++)
            {
                // Example with 8 columns and 3 rows: item 29 is on page 1 (29 / 24), row 0 ((29 /
                // 8) % 3), column 5 (29 % 8). For a 1920-wide view with default sizes, left = 1596
                // + 5 * 174 + 276 = 2742 and top = 0.
                int page = i / ( columns * rows );
                int row = (i / columns) % rows;
                int col = i % columns;
                int left = page * (getWidth() - nextPageEdge - leftPadding) + col * (itemWidth + horizontalSpacing) + leftPadding;
                int top = row * (itemHeight + verticalSpacing);

                View item = adapter.getView(i, null, this);
                // The id equals the adapter position.
                item.setId(i);
                item.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                // addViewInLayout adds the child without requesting another layout, which would
                // otherwise lead back into onLayout.
                addViewInLayout(item, i, generateDefaultLayoutParams(), true);
                item.layout(left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

}
