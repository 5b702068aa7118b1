/*
 * A vertical adapter-backed list that lays out its rows itself from a single scroll offset,
 * recycling rows that leave a band around the viewport. Touch, fling, mouse wheel and D-pad input
 * only change scrollY or start the Scroller and then request a layout. onLayout clamps the offset,
 * drops rows outside the band, adds adapter rows to fill the band and stacks the children from
 * topOffset. While the Scroller runs, onLayout posts another layout request on each pass, which
 * animates the scroll. Selection is a single adapter position, highlighted only while the list has
 * focus outside touch mode.
 */
package com.ralnero.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.ralnero.plugin.ScreenAdapter;

import java.util.LinkedList;
import java.util.Queue;

public class ScrollListView extends AdapterView<ListAdapter> {
    private Context context;
    /**
     * The number of extra row heights kept attached above the viewport; rows further up are
     * recycled, and fillTop adds rows until this band is covered.
     */
    private int topPrepareCount = 2;
    /**
     * The same band below the viewport, used by fillBottom and removeNonVisibleItems.
     */
    private int bottomPrepareCount = 2;
    /**
     * The adapter position just above the first attached child; -1 means position 0 is attached or
     * nothing is filled yet. Children cover firstPosition+1 through lastPosition-1.
     */
    private int firstPosition = -1;
    /**
     * Exclusive end: the next position fillBottom will attach.
     */
    private int lastPosition = 0;
    /**
     * Package-visible so ScrollGestureListener can clear the highlight on touch-down.
     */
    int selectedPosition = 0;
    protected ListAdapter adapter;
    /**
     * The offset applied at the previous layout; its difference from scrollY is how far the
     * children move in the next pass.
     */
    private int lastScrollY = 0;
    /**
     * The requested scroll offset in pixels from the top of the content, changed by gestures and
     * the Scroller; onLayout clamps it to 0..getMaxY().
     */
    int scrollY = 0;
    /**
     * The top y of the first attached child before the current pass's shift is added; it grows
     * when top rows are recycled and shrinks when rows are added above.
     */
    private int topOffset = 0;
    protected Scroller scroller;
    private GestureDetector gestureDetector;

    /**
     * Detached rows waiting to be passed to the adapter as convertView; poll on an empty queue
     * gives null, so the adapter must then create a view.
     */
    private Queue recycledViews = new LinkedList();

    /**
     * Set by the data observer; the next onLayout rebuilds all rows at the old offset.
     */
    boolean dataChanged = false;

    private DataSetObserver dataSetObserver = new ScrollListViewDataObserver(
            this);

    /**
     * The height of one row, taken from the first child; it is zero until a child has been laid
     * out, and all rows are assumed to share it.
     */
    private int cachedItemHeight = 0;
    private Runnable layoutRunnable = new ScrollLayoutRunnable(this);
    private ScrollListener scrollListener = null;
    /**
     * The scroll distance for one wheel notch, scaled for the screen.
     */
    private final int wheelScrollStep = ScreenAdapter.DEFAULT.scaleIntHeight(36);

    public ScrollListView(Context context) {
        super(context);
        reset();
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        reset();
    }

    /**
     * Returns the offsets and position counters to the empty state and builds a new Scroller,
     * which drops any running animation; the selection, cached height and attached children are
     * left as they are.
     */
    private synchronized void reset() {
        context = getContext();
        firstPosition = -1;
        lastPosition = 0;
        lastScrollY = 0;
        scrollY = 0;
        topOffset = 0;
        scroller = new Scroller(context);
        // gestureListener is a field initializer, so it is already set when the constructors call
        // reset.
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Also sets the selection to position 0 and recycles all children, so the next layout refills
     * from the top.
     */
    final synchronized void resetAndRelayout() {
        selectedPosition = 0;
        reset();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Scrolling stops once count-2 item heights have scrolled by. For example, 10 items of 100 px
     * give 800. With 2 or fewer items it is 0; before the height is known there is no upper clamp.
     */
    private int getMaxY() {
        int maxY = Integer.MAX_VALUE;

        if (adapter != null && getItemHeight() > 0) {
            maxY = Math.max(adapter.getCount() - 2, 0) * getItemHeight();
        }

        return maxY;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter
     * triggers relayouts, then starts over from the top.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        resetAndRelayout();
    }

    @Override
    public View getSelectedView() {
        return getChildForPosition(selectedPosition);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Children start at firstPosition+1, so position p is child index p - firstPosition - 1; for
     * example, firstPosition 3 and position 5 give index 1. Positions in range that have no
     * attached child give null from getChildAt.
     */
    public View getChildForPosition(int position) {
        View result = null;

        if (firstPosition <= position && position <= lastPosition) {
            int index = firstPosition >= -1 ? position - firstPosition - 1 : position;
            result = getChildAt(index);
        }

        return result;
    }

    /**
     * The highlight is only repainted while focused, but the stored position is always replaced,
     * and rows filled later take their highlight from it.
     */
    @Override
    public void setSelection(int position) {
        if (this.hasFocus()) {
            updateSelection(this.selectedPosition, false);
            updateSelection(position, true);
        }

        this.selectedPosition = position;
    }

    /**
     * Only changes the look of an attached row; a detached position is skipped. Selecting also
     * reports the row to the OnItemSelectedListener, passing the row view's id rather than the
     * adapter item id.
     */
    void updateSelection(int position, boolean selected) {
        View childView = getChildForPosition(position);

        if (childView != null) {
            if (selected) {
                if (hasFocus() && !isInTouchMode()) {
                    childView.setSelected(true);
                }

                OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();

                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, childView, position, childView.getId());
                }
            } else {
                childView.setSelected(false);
            }
        }
    }

    /**
     * Outside touch mode, gaining focus highlights the stored selection and losing focus clears
     * the highlight.
     */
    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if (!isInTouchMode()) {
            updateSelection(this.selectedPosition, hasFocus);
        }

        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    }

    /**
     * Up and down move the selection by one, scroll so it stays in view and highlight it; at
     * either end nothing is handled and the key goes to super. Left, right, center and enter are
     * handed to the selected row view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean handled = false;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    handled = moveSelection(android.view.View.FOCUS_UP);

                    if (handled) {
                        scrollByDirection(android.view.View.FOCUS_UP);
                        updateSelection(this.selectedPosition, true);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    handled = moveSelection(android.view.View.FOCUS_DOWN);

                    if (handled) {
                        scrollByDirection(android.view.View.FOCUS_DOWN);
                        updateSelection(this.selectedPosition, true);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    View selectedView = getSelectedView();

                    if (selectedView != null) {
                        handled = selectedView.onKeyDown(keyCode, event);
                    }

                    break;
            }

            if (handled) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards key-up for the same keys onKeyDown forwards, so the selected row sees both halves
     * of a press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            boolean handled = false;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    View selectedView = getSelectedView();

                    if (selectedView != null) {
                        handled = selectedView.onKeyUp(keyCode, event);
                    }

                    break;
            }

            if (handled) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (adapter != null) {
            // A data change keeps the previous offset but drops every row, so the adapter refills
            // them with new data; reset also stops any running scroll.
            if (dataChanged) {
                int oldCurrentY = lastScrollY;
                reset();
                removeAllViewsInLayout();
                scrollY = oldCurrentY;
                dataChanged = false;
            }

            // Advances an active animation to its current value.
            if (scroller.computeScrollOffset()) {
                scrollY = scroller.getCurrY();
            }

            // Clamping ends the animation, so it does not keep pushing past an edge.
            if (scrollY < 0) {
                scrollY = 0;
                scroller.forceFinished(true);
            }

            if (scrollY > getMaxY()) {
                scrollY = getMaxY();
                scroller.forceFinished(true);
            }

            // dy is how far rows move down: scrolling 30 px further gives lastScrollY 100, scrollY
            // 130 and dy -30.
            int dy = lastScrollY - scrollY;

            // Removal runs before filling so recycled views are ready as convertView and the edges
            // used for filling are current; all three steps judge positions after the dy shift.
            removeNonVisibleItems(dy);
            fillAround(dy);
            layoutChildren(dy);

            lastScrollY = scrollY;

            // Each pass while the scroller runs posts one more layout; removing the pending one
            // first keeps at most one queued.
            if (!scroller.isFinished()) {
                removeCallbacks(layoutRunnable);
                // scroller.isFinished should be false when being flinged.
                post(layoutRunnable);
            }

            if (scrollListener != null) {
                if (!scroller.isFinished()) {
                    int currentPosition = this.selectedPosition;

                    // In touch mode the selection does not move, so the position is estimated from
                    // the top rows; firstPosition 3 with topPrepareCount 2 reports 4.
                    if (isInTouchMode()) {
                        currentPosition = firstPosition + topPrepareCount - 1;
                    }

                    scrollListener.onPositionChanged(currentPosition, adapter != null ? adapter.getCount() : currentPosition);
                } else {
                    // This is called on every layout pass once the scroller is idle, not only once
                    // per scroll.
                    scrollListener.onScrollFinished();
                }
            }
        }
    }

    /**
     * Adds the row without requesting another layout, since this runs inside onLayout, and
     * measures with AT_MOST against the list's size, so a row is at most as large as the list. A
     * row without params fills the list in both directions.
     */
    private void attachView(View view, int index) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        addViewInLayout(view, index, lp, true);
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(),
                MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(),
                        MeasureSpec.AT_MOST));
    }

    /**
     * Returns false at either end or for sideways directions, leaving the selection unchanged;
     * otherwise it clears the old highlight and steps by one. Moving down needs a non-null
     * adapter.
     */
    private boolean moveSelection(int direction) {
        boolean result = true;

        switch (direction) {
            case android.view.View.FOCUS_UP:
                if (selectedPosition > 0) {
                    updateSelection(this.selectedPosition, false);
                    this.selectedPosition--;

                    if (this.selectedPosition < 0) {
                        this.selectedPosition = 0;
                    }

                    break;
                }

                result = false;
                break;

            case android.view.View.FOCUS_DOWN:
                if (selectedPosition < (adapter.getCount() - 1)) {
                    updateSelection(this.selectedPosition, false);
                    this.selectedPosition++;

                    if (this.selectedPosition > (adapter.getCount() - 1)) {
                        this.selectedPosition = adapter.getCount() - 1;
                    }

                    break;
                }

                // falls through: already at the last item
            case android.view.View.FOCUS_LEFT:
            case android.view.View.FOCUS_RIGHT:
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Up puts the selected row at the top, while down keeps one row above it. With 100 px rows,
     * moving down to position 5 targets 400 and moving up to position 5 targets 500; onLayout
     * clamps the target.
     */
    private boolean scrollByDirection(int direction) {
        boolean result = true;

        switch (direction) {
            case android.view.View.FOCUS_UP:
                smoothScrollTo(this.selectedPosition * getItemHeight());
                break;

            case android.view.View.FOCUS_DOWN:
                smoothScrollTo((this.selectedPosition - 1) * getItemHeight());
                break;

            case android.view.View.FOCUS_LEFT:
            case android.view.View.FOCUS_RIGHT:
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Fills below first, then above; each side reads its current edge, and with no children both
     * start from 0.
     */
    private void fillAround(int dy) {
        View lastView = getChildAt(getChildCount() - 1);
        int bottomEdge = lastView != null ? lastView.getBottom() : 0;
        fillBottom(bottomEdge, dy);

        View firstView = getChildAt(0);
        int topEdge = firstView != null ? firstView.getTop() : 0;
        fillTop(topEdge, dy);
    }

    /**
     * Adds rows while the shifted bottom edge is above the viewport bottom plus bottomPrepareCount
     * rows and items remain. With a 600 px list, 100 px rows and a count of 2, it stops once
     * bottomEdge + dy reaches 800. Until the row height is known the band is zero, so only the
     * viewport is filled.
     */
    private void fillBottom(int bottomEdge, int dy) {
        while (bottomEdge + dy < 0 + getHeight() + getItemHeight()
                * bottomPrepareCount
                && lastPosition < adapter.getCount()) {
            View view = adapter.getView(lastPosition, (View) this.recycledViews.poll(), this);

            // A recycled view may still carry an old selected state, so every row's state is set
            // here.
            if (lastPosition == selectedPosition) {
                if (hasFocus() && !isInTouchMode()) {
                    view.setSelected(true);
                }

                OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();

                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, view, selectedPosition, view.getId());
                }
            } else {
                view.setSelected(false);
            }

            attachView(view, -1);
            bottomEdge += view.getMeasuredHeight();
            ++lastPosition;
        }
    }

    /**
     * Adds rows above while the shifted top edge is still below the band of topPrepareCount rows
     * above the viewport and position 0 is not yet attached. topOffset moves up by each row's
     * height, so layoutChildren places the new row above the old first one.
     */
    private void fillTop(int topEdge, int dy) {
        while (topEdge + dy > 0 - getItemHeight() * topPrepareCount
                && firstPosition > -1) {
            View view = adapter.getView(firstPosition, (View) this.recycledViews.poll(), this);

            if (firstPosition == selectedPosition) {
                if (hasFocus() && !isInTouchMode()) {
                    view.setSelected(true);
                }

                OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();

                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, view, selectedPosition, view.getId());
                }
            } else {
                view.setSelected(false);
            }

            attachView(view, 0);
            topEdge -= view.getMeasuredHeight();
            --firstPosition;
            topOffset -= view.getMeasuredHeight();
        }
    }

    /**
     * Applies the shift to topOffset and stacks every child down from there at its measured size,
     * left-aligned.
     */
    private void layoutChildren(int dy) {
        if (getChildCount() > 0) {
            topOffset += dy;

            int topEdge = topOffset;

            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                int childHeight = child.getMeasuredHeight();
                child.layout(0, topEdge, child.getMeasuredWidth(), topEdge
                        + childHeight);
                topEdge += childHeight;
            }
        }
    }

    /**
     * Recycles rows that lie wholly outside the band after the shift; removing a top row raises
     * topOffset by its height, so the rows below keep their place.
     */
    private void removeNonVisibleItems(int dy) {
        View child = getChildAt(0);

        while (child != null && child.getBottom() + dy <= 0 - getItemHeight() * topPrepareCount) {
            topOffset += child.getMeasuredHeight();
            this.recycledViews.offer(child);
            removeViewInLayout(child);
            ++firstPosition;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A bottom row is recycled once its shifted top is at or below the viewport bottom plus
        // the band; topOffset is unaffected.
        while (child != null && child.getTop() + dy >= 0 + getHeight() + getItemHeight() * bottomPrepareCount) {
            this.recycledViews.offer(child);
            removeViewInLayout(child);
            --lastPosition;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Removes children one by one from the front, queuing each for reuse; the position counters
     * are not touched, so callers reset them first.
     */
    @Override
    public void removeAllViewsInLayout() {
        View child = getChildAt(0);

        while (child != null) {
            this.recycledViews.offer(child);
            removeViewInLayout(child);
            child = getChildAt(0);
        }
    }

    /**
     * Once cached, the value is kept across adapter changes and resets.
     */
    private int getItemHeight() {
        if (this.cachedItemHeight != 0) {
            return this.cachedItemHeight;
        } else if (getChildAt(0) != null) {
            this.cachedItemHeight = getChildAt(0).getHeight();
            return this.cachedItemHeight;
        }

        // TODO: better to pre-create the first child and get its height.
        return 0;
    }

    /**
     * If an animation is running, its unfinished distance is added, so quick wheel notches add up:
     * 50 px left plus a new 36 px gives one 86 px scroll from the current offset over 1000 ms.
     */
    public synchronized void smoothScrollBy(int distance) {
        if (scroller.computeScrollOffset()) {
            int remainingDistance = scroller.getFinalY() - scroller.getCurrY();
            distance += remainingDistance;
            scroller.extendDuration(1000);
        }

        scroller.startScroll(0, scrollY, 0, distance, 1000);
        requestLayout();
    }

    /**
     * Replaces any running animation with a 1000 ms one from the current offset to destination;
     * onLayout clamps the result.
     */
    public synchronized void smoothScrollTo(int destination) {
        scroller.startScroll(0, scrollY, 0, destination - scrollY, 1000);
        requestLayout();
    }

    /**
     * Takes effect on the next layout; larger values keep more off-screen rows attached.
     */
    public void setTopPrepareViewCount(int topPrepareViewCount) {
        this.topPrepareCount = topPrepareViewCount;
    }

    public void setBottomPrepareViewCount(int bottomPrepareViewCount) {
        this.bottomPrepareCount = bottomPrepareViewCount;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * All touch input goes to the gesture detector instead of the children; rows only see the taps
     * that ScrollGestureListener forwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Velocity is negated because an upward swipe has a negative velocityY but must raise the
     * offset; the fling is bounded to 0..getMaxY().
     */
    protected boolean fling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
        synchronized (this) {
            scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, 0, getMaxY());
        }

        requestLayout();
        return true;
    }

    /**
     * Holds this view so its callbacks can change scrollY and the selection directly.
     */
    private GestureDetector.OnGestureListener gestureListener = new ScrollGestureListener(
            this);

    /**
     * The offset stays at the value the last layout applied.
     */
    protected boolean stopScroll(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    /**
     * A positive AXIS_VSCROLL (wheel up) becomes a negative distance and scrolls toward the top;
     * one notch of 1.0 moves wheelScrollStep pixels.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    float v = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    smoothScrollBy((int) (-v * wheelScrollStep));
                    return true;
            }
        }

        return super.onGenericMotionEvent(event);
    }
}
