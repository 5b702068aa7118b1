/*
 * Draws the bitmap through a clamped shader into a rounded rectangle of its own size, leaving the
 * corners transparent.
 */
package com.ralnero.install;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapRounder {

	/**
	 * A copy with rounded, transparent corners. The radius is for a bitmap shown width pixels
	 * wide, so it follows the bitmap's own scale; a width of 0 or less keeps it as given.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float radius, int width) {
		if (width > 0) {
			// For example, radius 10 meant for a view 200 wide, on a bitmap 400 wide, becomes 20,
			// so the corners look the same once the bitmap is scaled down.
			radius = radius * bitmap.getWidth() / width;
		}
		// ARGB_8888 keeps an alpha channel, which the transparent corners need.
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return out;
	}
}
