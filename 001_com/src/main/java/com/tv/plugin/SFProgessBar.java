/*
 * onDraw paints three layers: a filled track across the whole view, a filled part from the left in
 * proportion to progress, and an outline unless borderColor is 0. Each setter stores its value and
 * calls invalidate, so the next draw shows the change.
 */
package com.tv.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: the track, the part done over it, and an optional border (colour 0: none).
 */
public class SFProgessBar extends View {
	/**
	 * One Paint is reused for every rectangle, with its style and colour reset before each one.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progressColor;
	private int trackColor;
	private int borderColor;
	private int progress;

	public SFProgessBar(Context context) {
		super(context);
	}

	public SFProgessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int progressColor, int trackColor, int borderColor) {
		this.progressColor = progressColor;
		this.trackColor = trackColor;
		this.borderColor = borderColor;
		invalidate();
	}

	/** In percent, 0 to 100. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(trackColor);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(progressColor);
		// With the float divisor the width is not cut down by integer division, so 300 px at 40
		// percent gives 120 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		if (borderColor != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(borderColor);
			// The minus one keeps the right and bottom strokes inside the view's bounds.
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
		}
	}
}
