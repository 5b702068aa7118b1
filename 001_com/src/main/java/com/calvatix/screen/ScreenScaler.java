/*
 * Scales pixel sizes designed for a base resolution to the real screen and applies that scaling to
 * whole view trees. The screen size is detected into one static field shared by all instances, and
 * instances are cached per base size. When screen and base differ in orientation, each axis is
 * scaled against the other screen side.
 */
package com.calvatix.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ScreenScaler {
	private static volatile Point screenSize = null;
	private static Map cache = new HashMap();
	/**
	 * Declared after screenSize and cache because static initializers run in order, and cache must
	 * exist before getInstance runs here.
	 */
	public static ScreenScaler defaultInstance = getInstance(1920, 1080);

	public static void detectScreenSize(Context context){
		Point point = new Point();
			try{
				WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				// getRealSize is called by reflection. On any failure, the display metrics width
				// and height are used instead.
				Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
			}catch(Exception e){
			    DisplayMetrics dm = context.getResources().getDisplayMetrics();
				point.x = dm.widthPixels;
				point.y = dm.heightPixels;
			}
		screenSize = point;
	}
	
	/**
	 * 获得baseWidth x baseHeight尺寸上的均衡器对象.
	 * 为节约内存, 此处使用缓存模式
	 */
	public static ScreenScaler getInstance(int baseWidth, int baseHeight){
		final Point tmpPoint = new Point(baseWidth, baseHeight);
		// Point compares by x and y, so equal base sizes share one instance.
		if(!cache.containsKey(tmpPoint)){
			synchronized(ScreenScaler.class){
				if(!cache.containsKey(tmpPoint)){
					cache.put(tmpPoint, new ScreenScaler(baseWidth, baseHeight));
				}
			}
		}
		return (ScreenScaler)cache.get(tmpPoint);
	}
	
	private ScreenScaler(int baseWidth, int baseHeight){
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
		this.orientation = orientationOf(baseWidth, baseHeight);
	}
	
	public int scaleWidth(int baseWidth){
		if(screenSize != null){
			if(orientationOf(screenSize.x, screenSize.y) == orientation){
				// Multiplies before dividing and truncates. With base 1920x1080 and a 1280x720
				// screen, 300 becomes 300*1280/1920 = 200. On a 720x1280 screen the 1280 height is
				// used instead, which again gives 200.
				baseWidth = baseWidth * screenSize.x / this.baseWidth;
			}else{
				baseWidth = baseWidth * screenSize.y / this.baseWidth;
			}
		}
		// Without a detected screen size the value is returned unchanged.
		return baseWidth;
	}
	
	public int scaleHeight(int baseHeight){
		if(screenSize != null){
			if(orientationOf(screenSize.x, screenSize.y) == orientation){
				// With base 1920x1080 and a 1280x720 screen, 540 becomes 540*720/1080 = 360.
				baseHeight = baseHeight * screenSize.y / this.baseHeight;
			}else{
				baseHeight = baseHeight * screenSize.x / this.baseHeight;
			}
		}
		return baseHeight;
	}
	
	public void scaleActivity(Activity activity){
		scaleView(activity.findViewById(android.R.id.content));
	}
	
	public void scaleView(View view){
		scaleView(view, true);
	}

	/**
	 * Scales the view's size, margins, paddings and text, and its children when recursive.
	 */
	public void scaleView(View view, boolean recursive){
		// Layout params, padding and text are changed in place, so scaling the same view twice
		// scales it twice.
		if(view != null){
			if(screenSize == null){
				detectScreenSize(view.getContext());
			}
			final LayoutParams lp = view.getLayoutParams();
			if(lp != null){
				// Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are
				// negative, stay as they are.
				if(lp.width > 0){
					lp.width = scaleWidth(lp.width);
				}
				if(lp.height > 0){
					lp.height = scaleHeight(lp.height);
				}
				if(lp instanceof MarginLayoutParams){
					final MarginLayoutParams margin = (MarginLayoutParams)lp;
					margin.leftMargin = scaleWidth(margin.leftMargin);
					margin.topMargin = scaleHeight(margin.topMargin);
					margin.rightMargin = scaleWidth(margin.rightMargin);
					margin.bottomMargin = scaleHeight(margin.bottomMargin);
				}
			}
			view.setPadding(
					scaleWidth(view.getPaddingLeft()),
					scaleHeight(view.getPaddingTop()), 
					scaleWidth(view.getPaddingRight()), 
					scaleHeight(view.getPaddingBottom()));
			if(view instanceof TextView){
				final TextView tv = (TextView)view;
				// Text size is truncated to whole pixels, scaled by the width ratio only, and set
				// in pixels.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int)tv.getTextSize()));
				tv.setCompoundDrawablePadding(scaleWidth(tv.getCompoundDrawablePadding()));
				final Drawable[] drawable = tv.getCompoundDrawables();
				for(Drawable d:drawable){
					final Rect r = d == null ? null : d.getBounds();
					if(r != null && !r.isEmpty()){
						r.set(scaleWidth(r.left), scaleHeight(r.top), 
								scaleWidth(r.right), scaleHeight(r.bottom));
					}
				}
				// Setting the drawables again applies the rescaled bounds, and null slots are
				// passed back as null.
				tv.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
			}
			if(recursive && view instanceof ViewGroup){
				ViewGroup vg = (ViewGroup)view;
				int cnt = vg.getChildCount();
				for(int i = 0; i < cnt; i++){
					// Children always go through the one-argument overload, so they recurse fully
					// whatever recursive was.
					scaleView(vg.getChildAt(i));
				}
			}
		}
	}
	
	private int baseWidth;
	private int baseHeight;
	private int orientation;
	
	private static int orientationOf(int width, int height){
		// A square size counts as portrait.
		return width > height ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
	}
}
