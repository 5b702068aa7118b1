/*
 * ImageView that spins by starting a rotation animation loaded from resources. Only the
 * one-argument constructor sets the loading drawable, FIT_XY scaling and the animation; the
 * attribute constructor leaves rotateAnimation null.
 */
package com.ralnero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralnero.R;

public class RotateIcon extends ImageView {

	private Animation rotateAnimation = null;

	public RotateIcon(Context context) {
		super(context);
		this.setImageResource(R.drawable.loading);
		rotateAnimation = AnimationUtils.loadAnimation(
				this.getContext(), R.anim.rotate);
		this.setScaleType(ScaleType.FIT_XY);
	}

	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRotating() {
		this.startAnimation(rotateAnimation);
	}

	public void stopRotating() {
		// Clearing the animation stops the spin and leaves the icon at rest.
		this.clearAnimation();
	}

}
