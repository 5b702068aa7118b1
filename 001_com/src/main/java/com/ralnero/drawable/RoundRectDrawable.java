package com.ralnero.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one rounded rectangle in a single color.
 */
public class RoundRectDrawable extends Drawable{

	private Paint p = new Paint();
	
	private float out_radius;
	
	private RectF rect_out;
	
	public RoundRectDrawable(int color, float out_radius){
		p.setAntiAlias(true);
		p.setColor(color);
		this.out_radius = out_radius;
		rect_out = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		// The bounds are copied on every draw, so the shape follows setBounds changes.
		rect_out.set(getBounds());
		canvas.drawRoundRect(rect_out, out_radius, out_radius, p);
		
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
