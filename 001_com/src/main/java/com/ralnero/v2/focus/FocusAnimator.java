/*
 * Moves a focus rectangle linearly from a start to an end rectangle over a set duration. The
 * caller calls start, then updateAnimation once per frame, and reads getCurrentRect and
 * getCurrentDrawable after each call. finish jumps straight to the end state. The rectangles are
 * reused fields, so the rect returned by getCurrentRect changes on each update.
 */
package com.ralnero.v2.focus;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

public class FocusAnimator {

    private Drawable startDrawable;
    private Drawable endDrawable;
    private Drawable currentDrawable;

    private long startTime;
    private int duration;

    private Rect startRect = new Rect();
    private Rect currentRect = new Rect();
    private Rect deltaRect = new Rect();
    private Rect endRect = new Rect();

    private boolean finished = true;

    /**
     * Returns false only once finished; otherwise it returns true. Each edge is start plus elapsed
     * fraction times delta, plus 0.5 before truncation to round. Example: left 100 to 150 over 200
     * ms, 50 ms in, gives 100 + (int)(0.5 + 12.5) = 113. A duration of 0 goes straight to the end,
     * so nothing is divided by zero.
     */
    public boolean updateAnimation() {
        if (finished) {
            return false;
        }

        boolean timeLock = true;
        int currentTime = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (currentTime < duration) {
            float deltaPercent = (float) currentTime / duration;
            currentRect.left = startRect.left + (int) (0.5f + deltaPercent * deltaRect.left);
            currentRect.top = startRect.top + (int) (0.5f + deltaPercent * deltaRect.top);
            currentRect.right = startRect.right + (int) (0.5f + deltaPercent * deltaRect.right);
            currentRect.bottom = startRect.bottom + (int) (0.5f + deltaPercent * deltaRect.bottom);
        } else {
            currentRect.left = endRect.left;
            currentRect.top = endRect.top;
            currentRect.right = endRect.right;
            currentRect.bottom = endRect.bottom;
            finished = true;
        }

        // With both drawables set, the new one shows at once. Otherwise none shows until the move
        // ends.
        if (startDrawable != null && endDrawable != null) {
            currentDrawable = endDrawable;
        } else {
            currentDrawable = finished ? endDrawable : null;
        }
        

        return timeLock;
    }

    /**
     * The edge values are copied, so the caller may reuse from and to afterwards.
     */
    public void start(Rect from, Rect to, Drawable oldFocusDrawable, Drawable newFocusDrawable, int duration) {
        this.startDrawable = oldFocusDrawable;
        this.endDrawable = newFocusDrawable;

        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        
        startRect.left = from.left;
        startRect.top = from.top;
        startRect.right = from.right;
        startRect.bottom = from.bottom;
        endRect.left = to.left;
        endRect.top = to.top;
        endRect.right = to.right;
        endRect.bottom = to.bottom;
        deltaRect.left = to.left - from.left;
        deltaRect.top = to.top -from.top;
        deltaRect.right = to.right - from.right;
        deltaRect.bottom = to.bottom - from.bottom;
    }

    public void finish() {
        currentRect.left = endRect.left;
        currentRect.top = endRect.top;
        currentRect.right = endRect.right;
        currentRect.bottom = endRect.bottom;
        currentDrawable = endDrawable;

        finished = true;
    }

    public Rect getCurrentRect() {
        return currentRect;
    }

    public Drawable getCurrentDrawable() {
        return currentDrawable;
    }

}
