/*
 * ImageView that rounds the corners of each bitmap it shows once a positive radius is set, passing
 * the layout width to BitmapRounder. Resource images are decoded to bitmaps so they go through the
 * same rounding. setNoRoundedCornerBitmap goes straight to ImageView and skips it.
 */
package com.ralnero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnero.install.BitmapRounder;

public class RCornerImgView extends ImageView {
	private float roundCornerRadius;

	private int drawableMargin;	
	
	public RCornerImgView(Context context) {
		super(context);
	}

	public RCornerImgView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setRoundCornerRadius(float r) {
		this.roundCornerRadius = r;
	}
	
	public void setDrawableMargin(int margin) {
		this.drawableMargin = margin;
	}
	
	public void setNoRoundedCornerBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap, or a radius of 0 (the default), is shown unchanged.
		if (bm != null && this.roundCornerRadius > 0) {
			ViewGroup.LayoutParams lps = this.getLayoutParams();
			// Without layout params, the width passed on is FILL_PARENT (-1), not a pixel size.
			int width = lps != null ? lps.width : ViewGroup.LayoutParams.FILL_PARENT;
			bm = BitmapRounder.toRoundCorner(bm, this.roundCornerRadius, width);
			
		}
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
		// Decoding here is needed because super.setImageResource would bypass the rounding in
		// setImageBitmap.
		if (this.roundCornerRadius > 0) {
			setImageBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
		} else {
			super.setImageResource(resId);
		}
	}
}
