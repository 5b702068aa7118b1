/*
 * Fills its whole bounds with an anti-aliased rounded rectangle in one color and corner radius. It
 * reports itself as translucent, so views do not treat the pixels around its corners as opaque.
 */
package com.ralnero.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable{

	private Paint paint = new Paint();
	
	private float radius;
	
	private RectF rect;
	
	public RoundRectDrawable(int color, float radius){
		paint.setAntiAlias(true);
		paint.setColor(color);
		this.radius = radius;
		rect = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		// Bounds are copied into the reused RectF on every draw, so the shape follows any later
		// setBounds without allocating.
		rect.set(getBounds());
		canvas.drawRoundRect(rect, radius, radius, paint);
		
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

}
