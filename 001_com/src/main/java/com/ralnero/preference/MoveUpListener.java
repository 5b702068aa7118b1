/*
 * Animation callback for the bar sliding back up on deselection. It undoes MoveDownListener's
 * title swap, so only items that are selected ever show the scrolling title.
 */
package com.ralnero.preference;

import android.view.View;
import android.view.animation.Animation;

class MoveUpListener implements Animation.AnimationListener {
	final SearchItemPreference owner;
	
	MoveUpListener(SearchItemPreference owner){
		this.owner = owner;
	}

	/**
	 * The swap happens at the start, not the end, so the scroll is stopped and the static title is
	 * back before the bar moves.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		if(this.owner.titleScrolling){
			if(owner.scrollTitle.getVisibility()!=View.INVISIBLE){
				owner.scrollTitle.setVisibility(View.INVISIBLE);
				owner.scrollTitle.stopScroll();
			}
			if(this.owner.titleView.getVisibility()!=View.VISIBLE){
				this.owner.titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

}
