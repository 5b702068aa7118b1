/*
 * Draws a single focus highlight over its children for descendants that report focus changes
 * through FocusChangeListener. A focused view's bounds and drawable arrive in onFocusChanged. If a
 * highlight is already showing, FocusAnimator moves it from the old rect to the new one, and
 * computeScroll copies each step into focusRect. On focus loss the highlight clears at once in
 * touch mode; otherwise a posted ClearFocusRunnable clears it only if nothing else took focus.
 */
package com.ralnero.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnero.v2.focus.FocusAnimator;
import com.ralnero.v2.focus.FocusChangeListener;
import com.ralnero.v2.focus.FocusedBackgroundProvider;

public class SFFrameLayout extends FrameLayout implements FocusChangeListener {
    public SFFrameLayout(Context context) {
        super(context);
        initView();
    }

    public SFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * The same instance is posted every time, so removeCallbacks in onFocusChanged can cancel a
     * pending clear.
     */
    private Runnable clearFocusTask = new ClearFocusRunnable(this);
    private boolean hidden;
    private void initView() {
        focusRect = new Rect();
        focusAnimator = new FocusAnimator();
    }

    public void setFocusVisible(boolean visible)
    {
        try {
            this.hidden = !visible;
            invalidate();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // A child without its own highlight drawable has taken focus, so the old highlight is
        // dropped at once.
        if(!(focused instanceof FocusedBackgroundProvider)) {
            focusRect.setEmpty();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during each draw, so it serves as the per-frame tick of the focus
        // animation. While hidden, animation steps are not applied.
        if (focusAnimator.updateAnimation() && !hidden)  {
            focusRect.set(focusAnimator.getCurrentRect());
            focusDrawable = focusAnimator.getCurrentDrawable();
            invalidate();
        }
    }

    Rect focusRect;
    FocusAnimator focusAnimator;
    private Drawable focusDrawable;
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the highlight sits on top. It is never shown in touch mode.
        if(!hidden && focusDrawable != null && focusRect != null && !isInTouchMode()) {
            focusDrawable.setBounds(focusRect);
            focusDrawable.draw(canvas);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, FocusedBackgroundProvider provider, Rect focusBound) {
        // Any new focus report cancels a pending clear, so focus moving from one child to another
        // keeps the highlight.
        removeCallbacks(clearFocusTask);

        // Animates only when both the old and new rects are non-empty. Otherwise there is no start
        // point, and the next branch jumps straight to the new bounds.
        if(hasFocus && focusBound != null && !focusBound.isEmpty() && focusRect != null && !focusRect.isEmpty()) {
            focusAnimator.start(focusRect, focusBound, focusDrawable, provider.getFocusedBackground(), 0);
            invalidate();
        } else if(hasFocus && focusBound != null && !focusBound.isEmpty()) {
            focusRect.set(focusBound);
            focusDrawable = provider.getFocusedBackground();
            invalidate();
        } else if(hasFocus && focusBound == null) {
            focusAnimator.finish();
            focusRect.setEmpty();
            invalidate();
        } else if(!hasFocus && isInTouchMode()) {
            focusAnimator.finish();
            focusRect.setEmpty();
            invalidate();
        } else if(!hasFocus) {
            // Deferred clear: if another descendant gains focus first, its report cancels the
            // task, or the task finds focus present and leaves the highlight.
            post(clearFocusTask);
        }
    }
    public Rect getCurrentRect() {
        // Returns a copy, so callers cannot change the rect being drawn.
        return new Rect(focusRect);
    }
}
