/*
 * Animation callback for the bar sliding down on selection. When the title is too long and
 * scrolls, it swaps the static title for the scrolling one after the slide.
 */
package com.ralnero.preference;

import android.view.View;
import android.view.animation.Animation;

class MoveDownListener implements Animation.AnimationListener {
	final SearchItemPreference owner;
	
	MoveDownListener(SearchItemPreference owner){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * The swap waits for the slide to end, so the scrolling title only starts once the bar is at
	 * rest. Visibility is checked before each change, so a repeated callback does not restart the
	 * scroll.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if(this.owner.titleScrolling){
			if(this.owner.titleView.getVisibility()!=View.INVISIBLE){
				this.owner.titleView.setVisibility(View.INVISIBLE);
			}
			if(owner.scrollTitle.getVisibility()!=View.VISIBLE){
				owner.scrollTitle.setVisibility(View.VISIBLE);
				owner.scrollTitle.startScroll();
			}
		}
	}

}
