/*
 * Moves a rectangle from a start to an end over a duration on the animation clock, for callers
 * that call update() each frame and then read getCurrentRect(). start copies both rectangles and
 * stores per-edge deltas. update places each edge at start plus delta times the interpolated
 * fraction, then snaps to the end once the duration has passed and marks the animation finished.
 */
package com.ralnero.view;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RectAnimator {
	private boolean finished = true;
	private Interpolator interpolator;

	private int deltaLeft, deltaTop, deltaRight, deltaBottom;
	private Rect currentRect = new Rect();
	private Rect startRect = new Rect();
	private Rect endRect = new Rect();

	private long startTimeMillis;
	private long durationMillis;

	public RectAnimator() {
		interpolator = new LinearInterpolator();
	}

	/**
	 * Rectangles are copied into owned ones, so later changes to from or to do not affect a
	 * running animation.
	 */
	public void start(Rect from, Rect to, int durationMillis) {
		this.startRect.set(from);
		this.endRect.set(to);
		this.durationMillis = durationMillis;

		this.deltaLeft = to.left - from.left;
		this.deltaTop = to.top - from.top;
		this.deltaRight = to.right - from.right;
		this.deltaBottom = to.bottom - from.bottom;
		
		this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
		this.finished = false;
	}

	/**
	 * The start rectangle and start time stay as they were, so the edge jumps to where it would be
	 * on a path to the new target. Halfway through, left becomes start.left plus half of the new
	 * delta.
	 */
	public void retarget(Rect to) {
		this.endRect.set(to);

		this.deltaLeft = to.left - startRect.left;
		this.deltaTop = to.top - startRect.top;
		this.deltaRight = to.right - startRect.right;
		this.deltaBottom = to.bottom - startRect.bottom;
	}

	public void reset(Rect rect) {
		// The caller's Rect becomes currentRect itself, so later updates write into it. The
		// finished flag is left unchanged.
		this.currentRect = rect;
		this.startRect.set(rect);
		this.endRect.set(rect);
		
		this.deltaLeft = 0;
		this.deltaTop = 0;
		this.deltaRight = 0;
		this.deltaBottom = 0;
	}

	public Rect getCurrentRect() {
		return this.currentRect;
	}

	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Returns true only if the animation was already finished before this call. The frame that
	 * completes it still returns false.
	 */
	public boolean update() {
		boolean actived = false;
		if (!this.finished) {
			long currentTime = AnimationUtils.currentAnimationTimeMillis();
			long currentTimeOffset = currentTime - startTimeMillis;
			// A duration of 0 goes straight to the end state, so the division below never divides
			// by zero.
			if (currentTimeOffset < this.durationMillis) {
				// For example, 150 ms into a 300 ms run gives 0.5. With the linear interpolator, a
				// left edge going from 0 to 100 then sits at 50.
				float timePercentage = (float) currentTimeOffset / this.durationMillis;
				float interpolatioPercentage = interpolator.getInterpolation(timePercentage);
				currentRect.left = startRect.left + (int)(this.deltaLeft * interpolatioPercentage);
				currentRect.top = startRect.top + (int)(this.deltaTop * interpolatioPercentage);
				currentRect.right = startRect.right + (int)(this.deltaRight * interpolatioPercentage);
				currentRect.bottom = startRect.bottom + (int)(this.deltaBottom * interpolatioPercentage);
			} else {
				currentRect.left = endRect.left;
				currentRect.right = endRect.right;
				currentRect.top = endRect.top;
				currentRect.bottom = endRect.bottom;
				this.finished = true;
			}
			actived = false;
		} else {
			actived = true;
		}
		return actived;
	}

}
