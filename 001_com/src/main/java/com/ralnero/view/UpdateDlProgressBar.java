/*
 * Horizontal progress bar drawn from a LayerDrawable that has a background layer and a progress
 * layer. setProgressDrawable rebuilds the layers. Bitmap layers become rounded, horizontally tiled
 * shapes, and progress layers are wrapped in a left-anchored horizontal ClipDrawable. The two
 * layers are then looked up by id. onDraw fills the padded area with the background and draws
 * progress either through the clip level or by shortening the progress bounds.
 */
package com.ralnero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

public class UpdateDlProgressBar extends View {

	/**
	 * Progress is measured against this value, which no method changes.
	 */
	private int max = 100;
	private Drawable progressDrawable;
	private Drawable backgroundDrawable;
	private Rect bounds;
	private int layerHeight, layerWidth;
	/**
	 * Computed on the first draw with a positive width and then kept, while height is recomputed
	 * on each draw.
	 */
	private int width;
	private int height;
	private int progress;


	public UpdateDlProgressBar(Context context) {
		super(context);
		initBounds();
	}

	public UpdateDlProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBounds();
	}

	public UpdateDlProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBounds();
	}

	private void initBounds() {
		bounds = new Rect();
	}

	public void setProgress(int progress){
		this.progress = progress;
		// postInvalidate may be called from any thread. progress is stored without clamping.
		postInvalidate();
	}
	
	public void setProgressDrawable(Drawable d) {
        // A drawable that is not a LayerDrawable is ignored, so the current layers stay as they
        // are.
        if (d instanceof LayerDrawable) {
            LayerDrawable lDrawable = (LayerDrawable) d;
        	layerWidth = lDrawable.getMinimumWidth();
            layerHeight = lDrawable.getMinimumHeight();
            // The outer layer list is never clipped itself; only its progress layers are, by id.
            d = wrapDrawable(lDrawable, false);
            this.progressDrawable = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.progress);
            this.backgroundDrawable = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.background);
        }
        this.postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("AAAAA", ">>>>>>>>>>>>>>>>>>>>>>onDraw----------");
		// After translating, drawing at (0,0) lands just inside the padding.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		if(width<=0){
			width = getWidth() - getPaddingLeft() - getPaddingRight();
		}
		height = getHeight() - getPaddingTop() - getPaddingBottom();
			// Before any drawable is set, the null background throws, and the exception is
			// swallowed, so nothing is drawn.
			try {
				if(width > 0){
					bounds.set(0, 0, width, height);
					backgroundDrawable.setBounds(0, 0, width, height);
					backgroundDrawable.draw(canvas);
					if(progressDrawable instanceof android.graphics.drawable.ClipDrawable){
						progressDrawable.setBounds(0, 0, width, height);
						if(max >0){
							int level = 0;
							// ClipDrawable levels run from 0 to 10000. Progress 37 out of 100
							// gives 3700, revealing 37% of the width. Multiplying before dividing
							// keeps integer precision.
							level= progress*10000/max;
							progressDrawable.setLevel(level);
						}
					}else{
						// For a non-clip layer, the bounds are shortened instead. Width 400 at
						// progress 25 gives 100 px, kept within 0..width.
						int level  = (width*progress /max);
						if(level<0){
							level=0;
						}else if(level>width){
							level = width;
						}
						progressDrawable.setBounds(0, 0, level, height);
					}
					progressDrawable.draw(canvas);
				}
			} catch (Exception e) {
			}
	}
	
	 /**
	  * Rebuilds a drawable tree recursively. clip is true only for the progress and
	  * secondaryProgress layers.
	  */
	 private Drawable wrapDrawable(Drawable drawable, boolean clip) {
	        if (drawable instanceof LayerDrawable) {
	            LayerDrawable background = (LayerDrawable) drawable;
	            final int n = background.getNumberOfLayers();
	            Drawable[] outDrawables = new Drawable[n];

	            for (int i = 0; i < n; i++) {
	                int id = background.getId(i);
	                outDrawables[i] = wrapDrawable(background.getDrawable(i),
	                		id == android.R.id.progress || id == android.R.id.secondaryProgress);
	            }

	            LayerDrawable  rightUp = new LayerDrawable(outDrawables);
	            // Ids are copied so that findDrawableByLayerId still works on the rebuilt layer
	            // list.
	            for (int i = 0; i < n; i++) {
	            	rightUp.setId(i, background.getId(i));
	            }

	            drawable = rightUp;
	        } else if (drawable instanceof BitmapDrawable) {
	            final Bitmap tileBitmap = ((BitmapDrawable) drawable).getBitmap();

	            // Used to change the progress style of a progress bar.
	            float outerR[] = new float[] {5, 5, 5, 5, 5, 5, 5, 5};

	            // The eight values are x and y radii for the four corners, all 5 px, with no inner
	            // hole.
	            RoundRectShape roundRa = new RoundRectShape(outerR,  null,  null);
	            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRa);

	            // REPEAT tiles the bitmap along the bar; CLAMP stretches its edge pixels
	            // vertically.
	            BitmapShader bitmapShader = new BitmapShader(tileBitmap,
	                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
	            shapeDrawable.getPaint().setShader(bitmapShader);

	            // Clipping is needed only where the level must control how much of the width is
	            // revealed.
	            drawable = clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
	                    ClipDrawable.HORIZONTAL) : shapeDrawable;
	        }

	        return drawable;
	    }
}
