/*
 * Draws a focus frame drawable over a given rectangle and moves it between rectangles with
 * RectAnimator. moveFocus places the frame at once when none is shown, and otherwise animates from
 * the current rectangle. focusOn retargets an animation that is not finished instead of restarting
 * it. computeScroll, which the framework calls during drawing, copies animation steps into
 * focusRect and requests redraws.
 */
package com.ralnero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.R;

public class FocusView extends View {

	private Drawable focusDrawable;

	private Rect focusRect;

	private RectAnimator animator;

	private int duration = 150;

	public FocusView(Context context) {
		super(context);

		init();
	}

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public void init() {
		focusDrawable = getResources().getDrawable(R.drawable.item_focus);

		animator = new RectAnimator();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFocusDrawable(int resId) {
		focusDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (focusRect != null) {
			focusDrawable.setBounds(focusRect);
			focusDrawable.draw(canvas);
		}else{
			// no focus: draw with empty bounds
			focusDrawable.setBounds(new Rect(0,0,0,0));
			focusDrawable.draw(canvas);
		}
	}

	@Override
	public void computeScroll() {
		if (focusRect != null) {
			// While update() returns false, the current step is copied and a redraw is requested,
			// which brings another computeScroll call; a true result ends the loop.
			if (!animator.update()) {
				focusRect = animator.getCurrentRect();
				invalidate();
			}
		}
	}

	private void animateTo(Rect rect) {
		animator.start(this.focusRect, rect, duration);
		invalidate();
	}

	public void moveFocus(Rect rect) {
		if (focusRect == null) {
			if (rect != null) {
				animator.reset(rect);
				focusRect = rect;
			}
			invalidate();
		} else {
			if (rect != null)
				animateTo(rect);
		}
	}

	public void focusOn(Rect rect) {
		if (!animator.isFinished()) {
			animator.retarget(rect);
		} else {
			moveFocus(rect);
		}
	}
	
	public void hideFocus(){
		if(focusRect != null){
			// Clearing focusRect also makes computeScroll skip animation steps until moveFocus
			// places a new rectangle.
			focusRect = null;
			invalidate();
		}
	}
}
