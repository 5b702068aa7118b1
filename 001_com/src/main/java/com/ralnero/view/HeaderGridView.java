/*
 * Shows adapter items as a vertically scrolling grid under an optional head view, driven mainly by
 * D-pad keys, mouse wheel and enter keys. Each item's position comes from its adapter index: row =
 * index / numColumn and column = index % numColumn, scaled by item size and spacing and offset by
 * headViewHeight. Item views are attached with addViewInLayout and kept in viewRecycler by adapter
 * index. updateVisibleItems runs on each layout and each scrollTo, adding items that enter the
 * viewport and dropping those that leave it. Key handlers move selectedIndex (-1 for the head),
 * start OverScroller animations toward scrollTarget, and computeScroll applies them frame by
 * frame. dispatchKeyEvent filters some presses before onKeyDown and onKeyUp pass them to
 * handleKey.
 */
package com.ralnero.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.ralnero.R;

public class HeaderGridView extends FrameLayout {
    /**
     * Static, so every grid shares it. At 1.0 each (scaleFactor - 1) term and each "extra" margin
     * in the visibility and bottom math is zero.
     */
    private static float scaleFactor = 1.0F;
    /**
     * Extra pixels below the last row. getMaxBottom, getScrollToItem and getRealHeight all add it,
     * so the last row never sits flush with the bottom edge.
     */
    private static float bottomSpacing = 28.0F;
    private static float defaultSpacing = 28.0F;
    private final String logTag;
    private SFScrollbar scrollBar;
    private Refreshable scrollChangeListener;
    private OnActionListener topChangedListener;
    /**
     * The data observer is registered on this adapter in setAdapter and moved to the new one when
     * the adapter is replaced.
     */
    BaseAdapter adapter;
    protected float leftPadding;
    protected float topPadding;
    protected float horizontalSpacing;
    protected float verticalSpacing;
    protected float itemHeight;
    protected float itemWidth;
    View headView = null;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    /**
     * Holds the attached item view for each adapter index. A null from getScrapView is how the
     * code tells that an index has no view yet.
     */
    ViewRecycler viewRecycler;
    /**
     * Set by setAdapter. The next onLayout then detaches every visible item view so the new
     * adapter's views replace them.
     */
    boolean needsRelayout;
    private int numColumn;
    /**
     * Together with lastVisibleIndex, this is the inclusive range of adapter indices whose views
     * updateVisibleItems last kept attached.
     */
    private int firstVisibleIndex;
    private int lastVisibleIndex;
    // -2: nothing selected yet, -1: the head view, otherwise the adapter position
    int selectedIndex;
    /**
     * Center and enter keys are ignored while this is false. scheduleClickReady clears it and
     * posts enableClickRunnable one second later.
     */
    boolean clickReady;
    private final int scrollDuration;
    protected float headPadding;
    /**
     * Set in onLayout to the head's measured height plus topPadding, or 0 without a head. Each
     * item row's top is offset by this value.
     */
    protected int headViewHeight;
    /**
     * When true, releasing the center key fires no click. Each release seen while clickReady
     * resets it to false.
     */
    boolean skipClick;
    /**
     * Stops auto-repeated ACTION_DOWN events from re-posting the long-press runnable while the key
     * is held.
     */
    boolean centerPressed;
    private final int wheelStep;
    private ScrollStateChecker leftKeyDownListener;
    /**
     * Holds the same -100 value that getItemIndexAt returns when a point hits no item.
     */
    int emptyIndex;
    private GestureDetector.OnGestureListener gestureListener;
    private Drawable focusDrawable;
    private DataSetObserver dataObserver;
    /**
     * Y position the running scroll animation will end at. Key handlers jump there before moving
     * the selection, so quick repeated presses build on the final position rather than a
     * mid-animation one. scrollDownBy and scrollUpBy treat -1 as "start from the current scroll".
     */
    private int scrollTarget;
    private Runnable enableClickRunnable;
    private Runnable longPressRunnable;
    private GestureDetector gestureDetector;
    OverScroller scroller;

    /**
     * Defaults are raw pixel values that layout uses as given: three columns of 200x200 items. The
     * gesture listener is built before the GestureDetector because the detector's constructor
     * takes it.
     */
    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = "HeaderGridView";
        this.itemWidth = 200.0F;
        this.itemHeight = 200.0F;
        this.horizontalSpacing = 6.0F;
        this.verticalSpacing = 8.0F;
        this.viewRecycler = new ViewRecycler(this);
        this.numColumn = 3;
        this.firstVisibleIndex = 0;
        this.lastVisibleIndex = 0;
        this.selectedIndex = -2;
        this.scrollDuration = 700;
        this.headViewHeight = 0;
        this.topPadding = 8.0F;
        this.headPadding = 0.0F;
        this.leftPadding = 3.0F;
        this.needsRelayout = false;
        this.skipClick = false;
        this.centerPressed = false;
        this.wheelStep = 120;
        this.leftKeyDownListener = null;
        this.emptyIndex = -100;
        this.gestureListener = new HeaderGridGestureListener(this);
        this.focusDrawable = null;
        this.dataObserver = new HeaderGridDataObserver(this);
        this.scrollTarget = 0;
        this.clickReady = false;
        this.enableClickRunnable = new HeaderGridLayoutRunnable(this);
        this.longPressRunnable = new LongPressRunnable(this);
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.scroller = new OverScroller(context);
    }

    public void setScrollBar(SFScrollbar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public int getNumColumn() {
        return this.numColumn;
    }

    public void setScrollChangeListener(Refreshable listener) {
        this.scrollChangeListener = listener;
    }

    public void setLeftKeyDownListener(ScrollStateChecker listener) {
        this.leftKeyDownListener = listener;
    }

    /**
     * Must be positive, since every index-to-row and index-to-column step divides by it. No
     * relayout is requested, so views already placed keep their positions.
     */
    public void setColumn(int column) {
        this.numColumn = column;
    }

    /**
     * Only views measured and laid out after this call get the new size. Existing children keep
     * their bounds until they are recreated.
     */
    public void setItemSize(float width, float height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setItemSpacing(float horizontal, float vertical) {
        this.horizontalSpacing = horizontal;
        this.verticalSpacing = vertical;
    }

    public void setGridPadding(float left, float top) {
        this.leftPadding = left;
        this.topPadding = top;
    }

    public void setHeadPadding(float padding) {
        this.headPadding = padding;
    }

    public void setOnTopChanged(OnActionListener listener) {
        this.topChangedListener = listener;
    }

    /**
     * Adds the scroll offset to turn view-relative coordinates into content coordinates. For
     * example, y = 50 at scrollY 400 is tested as 450. The head is tested first and gives -1.
     * Otherwise the attached items in the visible range are scanned, and -100 means nothing was
     * hit.
     */
    int getItemIndexAt(int x, int y) {
        int touchY = y + getScrollY();
        int touchX = x + getScrollX();
        if (this.headView != null) {
            Rect headRect = new Rect(this.headView.getLeft(), this.headView.getTop(), this.headView.getRight(), this.headView.getBottom());
            if (headRect.contains(touchX, touchY)) {
                return -1;
            }
        }
        if ((this.adapter != null) && (this.adapter.getCount() > 0)) {
            for (int index = this.firstVisibleIndex; index <= this.lastVisibleIndex; index++) {
                View view = this.viewRecycler.getScrapView(index);
                Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                if (rect.contains(touchX, touchY))
                    return index;
            }
        }
        return -100;
    }

    /**
     * Called by the framework during drawing. While the scroller is still running, it moves to the
     * scroller's current Y and invalidates to request the next frame. X always stays 0.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Every scroll change, including ones the framework starts, rebuilds the set of attached items
     * for the new viewport and passes the raw Y to the scrollbar.
     */
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        System.currentTimeMillis();
        updateVisibleItems();
        if (scrollBar != null)
            scrollBar.setScrollOffset(y);
    }

    public void setEndY(int endY) {
        this.scrollTarget = endY;
    }

    /**
     * Passing the current adapter does nothing. Otherwise the observer moves to the new adapter,
     * and needsRelayout makes the next onLayout discard the old adapter's item views.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null && this.adapter != adapter)
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        if (this.adapter != adapter) {
            this.adapter = adapter;
            if (this.adapter != null)
                this.adapter.registerDataSetObserver(this.dataObserver);
            needsRelayout = true;
            requestLayout();
        }
    }

    /**
     * addViewInLayout does not itself request a layout. The head gets its position and
     * headViewHeight only in the next onLayout.
     */
    public void setHeadView(View view) {
        if (this.headView != null)
            removeView(this.headView);
        this.headView = view;
        if (this.headView != null)
            addViewInLayout(this.headView, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Drawing the focus frame before the children puts it underneath them.
     */
    protected void dispatchDraw(Canvas canvas) {
        drawFocus(canvas);
        super.dispatchDraw(canvas);
    }

    protected void attachLayoutAnimationParameters(View view, ViewGroup.LayoutParams params, int index, int count) {
        super.attachLayoutAnimationParameters(view, params, index, count);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * The frame covers the selected view's hit rect. For the head, that is the TouchTarget's
     * touched view. A head that is not a TouchTarget gives a null view and therefore no frame.
     */
    protected void drawFocus(Canvas canvas) {
        if (isFocused()) {
            View focusedView = null;
            if ((getCurrentSelection() == -1) && (this.headView != null)) {
                if ((this.headView instanceof TouchTarget))
                    focusedView = ((TouchTarget) this.headView).getTouchedView();
            } else {
                focusedView = this.viewRecycler.getScrapView(getCurrentSelection());
            }
            Drawable drawable = getFocusedDrawable();
            Rect rect = getViewRect(focusedView);
            if (rect != null) {
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Loaded once on first use and reused for every later draw.
     */
    private Drawable getFocusedDrawable() {
        if (this.focusDrawable == null)
            this.focusDrawable = getResources().getDrawable(R.drawable.input_number_corners_bg_focus);
        return this.focusDrawable;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Every touch event goes only to the GestureDetector, and its return value decides whether the
     * event is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        float scroll;
        int velocity;
        // Only mouse-like devices reach the wheel handling.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0)
            switch (event.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_SCROLL:
                    // AXIS_VSCROLL is positive when the wheel turns up. One notch (1.0) becomes a
                    // velocity of 120, and negating it flings toward smaller Y, which is toward
                    // the top.
                    scroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    velocity = (int) (scroll * 120.0F);
                    // The fling is bounded to 0..getMaxBottom() - getHeight() on Y, with up to 500
                    // pixels of vertical overscroll and no horizontal motion. Storing the final Y
                    // lets key handlers jump straight to where the fling ends.
                    this.scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, getMaxBottom() - getHeight(), 0, 500);
                    this.scrollTarget = this.scroller.getFinalY();
                    invalidate();
                    return true;
            }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Key down and key up both go through handleKey, which checks the action itself. Only
     * unconsumed keys reach the FrameLayout handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleKey(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (handleKey(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Recurses depth-first through nested groups. A TextView ends its branch, and views that are
     * neither a TextView nor a group are skipped.
     */
    protected void setTextWhite(View view) {
        if (view != null) {
            if ((view instanceof TextView)) {
                ((TextView) view).setTextColor(Color.WHITE);
                return;
            }
            if ((view instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    setTextWhite(viewGroup.getChildAt(index));
                }
            }
        }
    }

    /**
     * Returns null for a null view. Otherwise it returns the view's hit rect in this grid's
     * coordinates.
     */
    public static Rect getViewRect(View view) {
        Rect rect = null;
        if (view != null) {
            rect = new Rect();
            view.getHitRect(rect);
        }
        return rect;
    }

    /**
     * Gives the two leading TextViews back their unselected colors. Indices below 9 get one fixed
     * pair, and the rest get a single shared color. Both casts run before any color is set, so if
     * either child is not a TextView the exception is caught and nothing changes.
     */
    protected void applyItemTextColor(int position, View view) {
        if (view != null) {
            view.clearAnimation();
            try {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    TextView firstText = (TextView) group.getChildAt(0);
                    TextView secondText = (TextView) group.getChildAt(1);
                    if (position < 9) {
                        if (firstText != null)
                            firstText.setTextColor(0xff7fb6ee);
                        if (secondText != null)
                            secondText.setTextColor(0xffffc527);
                    } else {
                        if (firstText != null)
                            firstText.setTextColor(0x78ffffff);
                        if (secondText != null)
                            secondText.setTextColor(0x78ffffff);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deselects the previous index first: it clears the view's selected state, restores its colors
     * and deactivates the head if the head was selected. An index outside -1..count-1 still
     * deselects the previous one but leaves selectedIndex unchanged. For example, with 10 items,
     * setSelected(12) keeps the old index.
     */
    private void setSelected(int index) {
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            // -2 (nothing selected yet) fails this range check, so nothing is deselected on the
            // first selection.
            if (selectedIndex >= -1 && selectedIndex < count) {
                if (selectedIndex == -1)
                    setHeadFocused(false);
                View previousView = viewRecycler.getScrapView(selectedIndex);
                if (previousView != null)
                    previousView.setSelected(false);
                applyItemTextColor(selectedIndex, previousView);
            }
            if (index >= -1 && index < count) {
                selectedIndex = index;
                if (selectedIndex == -1 && selectedIndex == -1)
                    setHeadFocused(true);
                View view = viewRecycler.getScrapView(selectedIndex);
                if (view != null)
                    view.setSelected(true);
                setTextWhite(view);
            }
        } else if (index == -1 && headView != null) {
            View previousView = viewRecycler.getScrapView(selectedIndex);
            if (previousView != null)
                previousView.setSelected(false);
            applyItemTextColor(selectedIndex, previousView);
            selectedIndex = index;
            View view = viewRecycler.getScrapView(selectedIndex);
            if (view != null)
                view.setSelected(true);
            setTextWhite(view);
        }
    }

    /**
     * Clicks stay blocked from this call until enableClickRunnable runs one second later.
     */
    public void scheduleClickReady() {
        clickReady = false;
        postDelayed(enableClickRunnable, 1000L);
    }

    /**
     * Returns true when the key was consumed. Vertical moves and item moves act only on
     * ACTION_DOWN, while the head and the center keys also handle ACTION_UP.
     */
    private boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // If an animation is still running, it is stopped and the grid jumps to its
                    // end, so the visibility checks below measure where items will finally be.
                    if (scrollTarget != getScrollY()) {
                        if (scroller != null)
                            scroller.forceFinished(true);
                        scrollTo(0, scrollTarget);
                    }
                    // Both -1 (head) and -2 pass this check. Only an index left stale by a
                    // shrunken adapter is rejected.
                    if (adapter != null && selectedIndex < adapter.getCount()) {
                        // Moves one row up. With 3 columns, index 7 goes to 4.
                        int currentIndex = selectedIndex - numColumn;
                        // isFirstRow is true for any index below numColumn, including -1 and -2.
                        // For those, the else branch below is used instead.
                        if (!isFirstRow(selectedIndex) && currentIndex >= 0) {
                            if (isItemFullyVisible(currentIndex)) {
                                setSelected(currentIndex);
                            } else {
                                int count = scrollUpBy();
                                setSelected(currentIndex);
                                if (count != 0 && scrollChangeListener != null)
                                    scrollChangeListener.refresh();
                            }
                            handled = true;
                        } else if (headView != null && getCurrentSelection() != -1) {
                            int touchPosition = getCurrentSelection();
                            if ((headView instanceof TouchTarget))
                                ((TouchTarget) headView).setTouchedPosition(touchPosition % numColumn);
                            setSelected(-1);
                            scrollUpBy();
                            handled = true;
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (scrollTarget != getScrollY()) {
                        if (scroller != null)
                            scroller.forceFinished(true);
                        scrollTo(0, scrollTarget);
                    }
                    if (adapter != null && selectedIndex < adapter.getCount()) {
                        int count = adapter.getCount();
                        // From the head, the item in the head's touched column is selected without
                        // scrolling. For example, touch position 5 with 3 columns selects item 2.
                        if (selectedIndex == -1) {
                            int touchPosition = 0;
                            if (headView != null && (headView instanceof TouchTarget))
                                touchPosition = ((TouchTarget) headView).getTouchPosition() % numColumn;
                            setSelected(touchPosition);
                            handled = true;
                        } else if (!isLastRow(selectedIndex)) {
                            int nextIndex = selectedIndex + numColumn;
                            int currentIndex = nextIndex;
                            if (selectedIndex == -1)
                                currentIndex = 0;
                            // Clamps a move into a partial last row. With 8 items and 3 columns,
                            // down from 5 would be 8, so item 7 is selected instead.
                            if (currentIndex >= count)
                                currentIndex = count - 1;
                            if (isItemFullyVisible(currentIndex)) {
                                setSelected(currentIndex);
                            } else {
                                int scrolled = scrollDownBy(getScrollToItem(currentIndex));
                                setSelected(currentIndex);
                                if (scrolled != 0 && scrollChangeListener != null)
                                    scrollChangeListener.refresh();
                            }
                            handled = true;
                        } else {
                            // On the last row, the grid plays a short bounce instead of moving.
                            startAnimation(getBottomArriveAnimation());
                            handled = true;
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selectedIndex == -1) {
                    if (headView != null && (headView instanceof TouchTarget))
                        handled = ((TouchTarget) headView).onKeyEvent(event);
                    // The listener is called here only for its effect, and its return value is
                    // ignored.
                    if (!handled && event.getAction() == KeyEvent.ACTION_DOWN && leftKeyDownListener != null)
                        leftKeyDownListener.isScrolling();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (scrollTarget != getScrollY()) {
                        if (scroller != null)
                            scroller.forceFinished(true);
                        scrollTo(0, scrollTarget);
                    }
                    if (adapter != null && adapter.getCount() > 0) {
                        // For an item in the first column, a listener that returns true consumes
                        // the press and the selection stays put.
                        if (selectedIndex >= 0 && selectedIndex % numColumn == 0)
                            if (leftKeyDownListener != null)
                                handled = leftKeyDownListener.isScrolling();
                        if (handled) break;
                        // Steps back one index. From the start of a row this reaches the end of
                        // the previous row, for example 4 to 3 with 3 columns.
                        int currentIndex = selectedIndex - 1;
                        if (currentIndex >= 0) {
                            if (isItemFullyVisible(currentIndex)) {
                                setSelected(currentIndex);
                            } else {
                                int count = scrollUpBy();
                                setSelected(currentIndex);
                                if (count != 0 && scrollChangeListener != null)
                                    scrollChangeListener.refresh();
                            }
                            handled = true;
                        } else {
                            // With no earlier item, the press only scrolls up one row.
                            scrollUpBy();
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // While the head is selected, right presses, both down and up, go to the head's
                // TouchTarget and never move into the grid.
                if (selectedIndex == -1 && headView != null && (headView instanceof TouchTarget)) {
                    handled = ((TouchTarget) headView).onKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (scrollTarget != getScrollY()) {
                        if (scroller != null)
                            scroller.forceFinished(true);
                        scrollTo(0, scrollTarget);
                    }
                    if (adapter != null && adapter.getCount() > 0) {
                        int count = adapter.getCount();
                        int nextIndex = selectedIndex + 1;
                        // Right moves wrap into the next row, for example 2 to 3 with 3 columns.
                        // At the last item nothing happens.
                        if (nextIndex < count)
                            if (isItemFullyVisible(nextIndex)) {
                                setSelected(nextIndex);
                            } else {
                                int scrolled = scrollDownBy(getScrollToItem(nextIndex));
                                setSelected(nextIndex);
                                if (scrolled != 0 && scrollChangeListener != null)
                                    scrollChangeListener.refresh();
                            }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // The first down press posts a long press for 800 ms later. Releasing before then
                // cancels it and delivers a normal click.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !centerPressed && clickReady && !skipClick) {
                    centerPressed = true;
                    removeCallbacks(longPressRunnable);
                    postDelayed(longPressRunnable, 800L);
                }
                if (event.getAction() == KeyEvent.ACTION_UP && clickReady) {
                    centerPressed = false;
                    if (!skipClick) {
                        removeCallbacks(longPressRunnable);
                        if (itemClickListener != null) {
                            if (selectedIndex == -1 && headView != null && (headView instanceof TouchTarget)) {
                                View view = ((TouchTarget) headView).getTouchedView();
                                // A head click reports the TouchTarget's touch position and
                                // touched view, not -1.
                                int position = ((TouchTarget) headView).getTouchPosition();
                                itemClickListener.onItemClick(position, view);
                            } else {
                                View scrapView = viewRecycler.getScrapView(selectedIndex);
                                itemClickListener.onItemClick(selectedIndex, scrapView);
                            }
                        }
                    }
                    skipClick = false;
                }
                break;

            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    performLongClick();
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * Unlike a click, a head long press reports selectedIndex (-1) as the position. Listener
     * exceptions are printed and swallowed, so super.performLongClick still runs.
     */
    public boolean performLongClick() {
        try {
            if (itemLongClickListener != null)
                if (selectedIndex == -1 && headView != null && (headView instanceof TouchTarget)) {
                    View view = ((TouchTarget) headView).getTouchedView();
                    itemLongClickListener.onItemLongClick(selectedIndex, view);
                } else {
                    View view = viewRecycler.getScrapView(selectedIndex);
                    itemLongClickListener.onItemLongClick(selectedIndex, view);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.performLongClick();
    }

    private void setHeadFocused(boolean focused) {
        if (this.headView != null)
            if ((this.headView instanceof TouchTarget))
                ((TouchTarget) this.headView).setTouchActive(focused);
    }

    /**
     * With scaleFactor 1, extra is 0, so the item must lie fully within scrollY..scrollY + height.
     * For example, at height 600 and scrollY 0, an item spanning 416..616 fails. An index with no
     * attached view counts as not visible, which sends callers to the scrolling branch.
     */
    private boolean isItemFullyVisible(int index) {
        View view = viewRecycler.getScrapView(index);
        if (view == null) return false;
        int top = view.getTop();
        float extra = view.getHeight() * scaleFactor - (float) view.getHeight();
        if ((float) top - extra / 2.0F >= (float) getScrollY()) {
            int bottom = view.getBottom();
            extra = view.getHeight() * scaleFactor - (float) view.getHeight();
            int visibleBottom = (int) (getScrollY() + getHeight() + itemHeight * (scaleFactor - 1.0F) / 2.0F);
            if ((float) bottom + extra / 2.0F <= (float) visibleBottom)
                return true;
        }
        return false;
    }

    // Distance the grid has to scroll down so that the item at the given position is fully shown.
    private int getScrollToItem(int index) {
        if (adapter == null || adapter.getCount() <= 0 || index < 0 || index >= adapter.getCount())
            return 0;
        int row = index / numColumn;
        // With the defaults (200 high items, 8 spacing, topPadding 8), no head, bottomSpacing 28,
        // a 600 high view and scrollY 0, index 6 (row 2) gives 416 + 8 + 200 + 28 - 600 = 52. When
        // a head exists, headViewHeight already includes topPadding once.
        int distance = (int) ((float) row * (itemHeight + verticalSpacing) + headViewHeight + topPadding + itemHeight * scaleFactor + bottomSpacing - (float) getScrollY() - (float) getHeight());
        if (distance > 0)
            return distance;
        return 0;
    }

    /**
     * Compares the row of the index with the row of the last item. With 8 items and 3 columns,
     * indices 6 and 7 are on the last row. Returns false when there are no items.
     */
    private boolean isLastRow(int index) {
        if (adapter == null || adapter.getCount() <= 0)
            return false;
        int count = adapter.getCount();
        return (count - 1) / numColumn == index / numColumn;
    }

    /**
     * Any negative index also counts as first row, since it is below numColumn.
     */
    private boolean isFirstRow(int index) {
        if (adapter == null || adapter.getCount() <= 0)
            return false;
        return index < numColumn;
    }

    /**
     * Does nothing once scrollY has reached the bottom limit, including when the content is
     * shorter than the view and the limit is negative. The next row is attached before the
     * animation so it is drawn while scrolling in.
     */
    private int scrollDownBy(int distance) {
        int scrolled = 0;
        if (adapter != null && adapter.getCount() > 0)
            if (getScrollY() < getMaxBottom() - getHeight()) {
                loadItemsBelow();
                int target;
                // Starting from the pending target lets repeated presses add their distances
                // instead of restarting from a mid-animation position.
                if (scrollTarget == -1) {
                    scrollTarget = getScrollY();
                    target = getScrollY() + distance;
                } else {
                    target = scrollTarget + distance;
                }
                // Jumps to the pending target so the new animation starts from the position it
                // describes.
                if (getScrollY() != scrollTarget)
                    scrollTo(0, scrollTarget);
                if (target > getMaxBottom() - getHeight())
                    target = getMaxBottom() - getHeight();
                // Returns the distance actually scheduled after clamping to the bottom limit.
                // Callers treat 0 as "no scroll happened".
                scrolled = target - scrollTarget;
                scroller.startScroll(0, scrollTarget, 0, scrolled, 700);
                invalidate();
                scrollTarget = target;
            }
        return scrolled;
    }

    /**
     * Always steps one row, itemHeight * scaleFactor + verticalSpacing (208 with the defaults),
     * and clamps at 0. The return value is zero or negative, and callers only compare it with 0.
     */
    private int scrollUpBy() {
        int scrolled = 0;
        if (adapter != null && adapter.getCount() > 0 && getScrollY() > 0) {
            loadItemsAbove();
            int target;
            if (scrollTarget == -1) {
                scrollTarget = getScrollY();
                target = getScrollY() - (int) (itemHeight * scaleFactor + verticalSpacing);
            } else {
                target = scrollTarget - (int) (itemHeight * scaleFactor + verticalSpacing);
            }
            if (getScrollY() != scrollTarget)
                scrollTo(0, scrollTarget);
            if (target < 0)
                target = 0;
            scrolled = target - scrollTarget;
            scroller.startScroll(0, scrollTarget, 0, target - scrollTarget, 700);
            invalidate();
            scrollTarget = target;
        }
        return scrolled;
    }

    // Adds the row below the last visible one before scrolling down.
    private void loadItemsBelow() {
        // Items added below are marked active, so updateVisibleItems will not remove them while
        // they are still off screen during the animation.
        viewRecycler.clearActiveViews();
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            // Covers up to numColumn indices after the last visible one, clamped to the last
            // adapter index.
            int last = lastVisibleIndex + numColumn;
            if (last >= count)
                last = count - 1;
            System.currentTimeMillis();
            for (int index = lastVisibleIndex + 1; index <= last; index++) {
                if (viewRecycler.getScrapView(index) != null) continue;
                int row = index / numColumn;
                int top = (int) ((float) row * (itemHeight + verticalSpacing) + headViewHeight + topPadding);
                View convertView = viewRecycler.popScrapView();
                View itemView = adapter.getView(index, convertView, this);
                addViewInLayout(itemView, -1, generateDefaultLayoutParams(), true);
                viewRecycler.putScrapView(index, itemView);
                viewRecycler.putActiveView(index, itemView);
                itemView.measure(MeasureSpec.makeMeasureSpec((int) itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY));
                int column = index % numColumn;
                float left = (float) column * (itemWidth + horizontalSpacing) + leftPadding;
                itemView.layout((int) left, top, (int) (left + itemWidth), (int) ((float) top + itemHeight));
            }
        }

    }

    // Adds the row above the first visible one before scrolling up.
    private void loadItemsAbove() {
        // Clearing the active marks first means only the items added by this call are protected
        // from removal.
        viewRecycler.clearActiveViews();
        if (adapter != null && adapter.getCount() > 0) {
            adapter.getCount();
            // Covers the numColumn indices before firstVisibleIndex, clamped at 0. For example,
            // first 6 with 3 columns gives 3..5. At first 0 the range is just index 0, which is
            // already attached.
            int last = firstVisibleIndex - 1;
            if (last < 0)
                last = 0;
            int rowStart = firstVisibleIndex - numColumn;
            int first = rowStart;
            if (rowStart < 0)
                first = 0;
            System.currentTimeMillis();
            for (int index = first; index <= last; index++) {
                if (viewRecycler.getScrapView(index) != null) continue;
                int row = index / numColumn;
                float top = (float) row * (itemHeight + verticalSpacing) + headViewHeight + topPadding;
                View convertView = viewRecycler.popScrapView();
                View itemView = adapter.getView(index, convertView, this);
                addViewInLayout(itemView, -1, generateDefaultLayoutParams(), true);
                viewRecycler.putScrapView(index, itemView);
                viewRecycler.putActiveView(index, itemView);
                itemView.measure(MeasureSpec.makeMeasureSpec((int) itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY));
                int column = index % numColumn;
                float left = (float) column * (itemWidth + horizontalSpacing) + leftPadding;
                itemView.layout((int) left, (int) top, (int) (left + itemWidth), (int) (top + itemHeight));
            }
        }

    }

    /**
     * Rows are rounded up, so 8 items in 3 columns make 3 rows: 3 * 208 + 28 = 652 with the
     * defaults and no head. With no adapter or no items, only the head height counts.
     */
    final int getMaxBottom() {
        int bottom;
        if (adapter == null || adapter.getCount() == 0)
            bottom = headViewHeight;
        else {
            int count = adapter.getCount();
            int remainder = count % numColumn;
            int rows = count / numColumn;
            if (remainder > 0)
                rows = rows + 1;
            float headHeight = headViewHeight;
            bottom = (int) ((float) rows * (itemHeight + verticalSpacing) + headHeight + (scaleFactor - 1.0F) * itemHeight / 2.0F + bottomSpacing);
        }
        return bottom;
    }

    /**
     * FrameLayout's own child layout is not called, so the head and every item get their bounds
     * only here and in the load methods.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsRelayout) {
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                View view = viewRecycler.getScrapView(i);
                if (view != null) {
                    view.clearAnimation();
                    removeViewInLayout(view);
                    viewRecycler.removeScrapView(i);
                }
            }

            firstVisibleIndex = 0;
            lastVisibleIndex = 0;
        }
        if (adapter == null || adapter.getCount() == 0) {
            for (int j = firstVisibleIndex; j <= lastVisibleIndex; j++) {
                View view = viewRecycler.getScrapView(j);
                if (view != null) {
                    view.clearAnimation();
                    removeViewInLayout(view);
                    viewRecycler.removeScrapView(j);
                }
            }

            firstVisibleIndex = 0;
            lastVisibleIndex = 0;
        }
        if (headView != null) {
            // The head starts at topPadding, and its height is increased by topPadding. For
            // example, a measured height of 300 with topPadding 8 lays it out from 8 to 316 and
            // sets headViewHeight to 308. The first item row then starts at 308 + 8 = 316.
            int height = headView.getMeasuredHeight() + (int) topPadding;
            headView.layout(0, (int) topPadding, headView.getMeasuredWidth(), (int) topPadding + height);
            headViewHeight = height;
        } else {
            headViewHeight = 0;
        }
        updateVisibleItems();
        // On the first layout while focused, the head is selected if present, otherwise item 0.
        // Later layouts clamp a stale index, so if the adapter shrinks to 5 items while 7 is
        // selected, index 4 is selected.
        if (selectedIndex == -2) {
            if (isFocused()) {
                if (headView != null) {
                    setSelected(-1);
                } else {
                    setSelected(0);
                }
            }
        } else if (isFocused()) {
            if (adapter != null && adapter.getCount() > 0) {
                if (selectedIndex < adapter.getCount()) {
                    setSelected(selectedIndex);
                } else {
                    setSelected(adapter.getCount() - 1);
                }
            } else if (headView != null) {
                setSelected(-1);
            } else {
                setSelected(-2);
            }
        }
        if (scrollBar != null) {
            // The track gets the full content height and the thumb gets the viewport height, both
            // without vertical padding.
            scrollBar.setTrackLength(getRealHeight() - getPaddingTop() - getPaddingBottom());
            scrollBar.setThumbLength(getHeight() - getPaddingTop() - getPaddingBottom());
        }
        needsRelayout = false;
    }

    private int getRealHeight() {
        int count;
        if (adapter == null)
            count = 0;
        else
            count = adapter.getCount();
        // Java division rounds toward zero, so with 0 items (-1) / numColumn is 0 and an empty
        // grid still counts as one row.
        int rows = (count - 1) / numColumn + 1;

        int head = headView != null ? headView.getMeasuredHeight() : 0;
        int padding = getPaddingTop() + getPaddingBottom() + (int) topPadding + (int) bottomSpacing;

        // The result is never less than the view's own height.
        int height = head + padding + (int) itemHeight * rows + (rows - 1) * (int) verticalSpacing;
        if (height < getHeight())
            height = getHeight();
        return height;
    }

    public int getCurrentSelection() {
        return selectedIndex;
    }

    // Creates the views that became visible and drops those that scrolled out of sight.
    private void updateVisibleItems() {
        if (adapter == null || adapter.getCount() <= 0)
            return;
        int count = adapter.getCount();
        int headHeight = headViewHeight;
        int first;
        int scrollY = getScrollY();
        // Below the head, the first visible index is the start of the row at the top edge. For
        // example, scrollY 500, no head and a 208 row step give row 2, so index 6 with 3 columns.
        if (scrollY <= headHeight)
            first = 0;
        else
            first = ((scrollY - headHeight) / (int) (itemHeight + verticalSpacing)) * numColumn;
        // When the scroll is past the last row, the previous range and its views are left as they
        // are.
        if (first >= count) return;
        System.currentTimeMillis();
        int last = 0;
        for (int index = first; index < count; index++) {
            int row = index / numColumn;
            float top = (float) row * (itemHeight + verticalSpacing) + (float) headHeight + topPadding;
            // Stops at the first row whose top is at or below the viewport's bottom edge.
            if (top >= (float) (getHeight() + scrollY))
                break;
            // Views that are already attached keep the bounds they were given when created.
            if (viewRecycler.getScrapView(index) == null) {
                View convertView = viewRecycler.popScrapView();
                View itemView = adapter.getView(index, convertView, this);
                addViewInLayout(itemView, -1, generateDefaultLayoutParams(), true);
                viewRecycler.putScrapView(index, itemView);
                itemView.measure(MeasureSpec.makeMeasureSpec((int) itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY));
                int column = index % numColumn;
                float left = (float) column * (itemWidth + horizontalSpacing) + leftPadding;
                itemView.layout((int) left, (int) top, (int) (left + itemWidth), (int) (top + itemHeight));
            }
            last = index;
        }
        System.currentTimeMillis();
        if (firstVisibleIndex < first)
            for (int index = firstVisibleIndex; index < first; index++) {
                if (viewRecycler.getActiveView(index) != null) continue;
                View view = viewRecycler.getScrapView(index);
                if (view != null) {
                    removeViewInLayout(view);
                    view.clearAnimation();
                    viewRecycler.removeScrapView(index);
                }
            }

        // Views after the new last index are detached under the same active-view rule.
        if (lastVisibleIndex > last)
            for (int index = last + 1; index <= lastVisibleIndex; index++) {
                if (viewRecycler.getActiveView(index) != null) continue;
                View view = viewRecycler.getScrapView(index);
                if (view != null) {
                    view.clearAnimation();
                    removeViewInLayout(view);
                    viewRecycler.removeScrapView(index);
                }
            }

        firstVisibleIndex = first;
        lastVisibleIndex = last;
    }

    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The first focus picks a selection without going through setSelected, choosing the head
        // if present, otherwise item 0 when items exist.
        if (selectedIndex == -2) {
            if (headView != null) {
                selectedIndex = -1;
            } else if ((adapter != null) && (adapter.getCount() > 0)) {
                selectedIndex = 0;
            }
        }
        // The head becomes active or inactive with focus. An item instead shows white text while
        // focused and its normal colors when focus leaves.
        if (selectedIndex == -1) {
            if ((headView != null) && ((headView instanceof TouchTarget)))
                ((TouchTarget) headView).setTouchActive(gainFocus);
        } else {
            View view = this.viewRecycler.getScrapView(this.selectedIndex);
            if (view != null)
                if (gainFocus) {
                    setTextWhite(view);
                } else {
                    applyItemTextColor(this.selectedIndex, view);
                }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public Animation getBottomArriveAnimation() {
        // Moves the view up by 2% of its own height over 100 ms and back once (REVERSE with one
        // repeat), giving a small bounce at the last row.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -0.02F);
        animation.setDuration(100L);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A left press is returned unhandled when the index is in the first column, so the
            // parent can move focus out of the grid.
            // Java's remainder keeps the sign, so -1 (head) and -2 (no selection) never match
            // here.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && (this.selectedIndex % numColumn == 0))
                return false;
            // The listener fires before the grid moves, for any index in the first row. That
            // includes the head (-1) and the unset state (-2).
            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) && (this.selectedIndex < numColumn) && (this.topChangedListener != null)) {
                this.topChangedListener.onAction();
            }
        }

        // Keys not returned above reach onKeyDown and onKeyUp through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
