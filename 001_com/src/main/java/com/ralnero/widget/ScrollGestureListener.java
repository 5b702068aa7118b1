/*
 * Turns touch gestures on ScrollListView into scroll changes. A drag adds its distance to scrollY,
 * a fling starts the list's Scroller, a touch-down stops scrolling, and a confirmed tap is passed
 * to the row under it. The next layout applies each change.
 */
package com.ralnero.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ScrollListView listView;

	ScrollGestureListener(ScrollListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Clears the row highlight first, since touch leaves no selection shown.
		this.listView.updateSelection(this.listView.selectedPosition, false);
		return this.listView.stopScroll(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return this.listView.fling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (this.listView) {
			this.listView.scrollY += (int) distanceY;
		}

		this.listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		Rect clickRect = new Rect();

		for (int i = 0; i < this.listView.getChildCount(); ++i) {
			View child = this.listView.getChildAt(i);
			clickRect.set(child.getLeft(), child.getTop(), child.getRight(),
					child.getBottom());
			// Child bounds are in list coordinates, the same space as the event.
			if (clickRect.contains((int) event.getX(), (int) event.getY())) {
				child.onTouchEvent(event);
				break;
			}
		}

		return true;
	}
}
