/*
 * Builds a launcher row made of a horizontally scrolling strip of app tiles, filled from an
 * adapter, and a grey title line. buildLayout removes every child and creates the title and the
 * strip again, in one of two arrangements chosen by the TV flag. setAdapter calls buildLayout and
 * then hands the adapter to the new strip, so each adapter change rebuilds the whole view.
 * setTitle writes into the title view that buildLayout created, so it must come after at least one
 * call to buildLayout or setAdapter.
 */
package com.ralnero.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatix.screen.ScreenScaler;
import com.ralnero.R;
import com.ralnero.app.BaseApplication;
import com.ralnero.plugin.ScreenAdapter;

public class APPLauncherLinearLayout extends LinearLayout {

	/**
	 * Threshold for row alignment: fewer apps than this are centred in the strip, and more are
	 * left-aligned so the strip scrolls from its first tile.
	 */
	private final int columnCount = 7;
 

	private AdapterLinearLayout gridLayout;
	private TextView titleView;

	public APPLauncherLinearLayout(Context context) {
		this(context, null);
	}

	public APPLauncherLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void buildLayout(Context context, int appCount, boolean useTV) {

		// Every call starts from an empty layout, so gridLayout and titleView always point at the
		// views built by the latest call.
		removeAllViewsInLayout();
		// In the TV arrangement the scrolling strip sits on top and the title follows below it;
		// the other branch puts a divider image and the title above the strip.
		if (useTV) {
			HorizontalScrollView scrollView = new HorizontalScrollView(context);
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					ScreenScaler.defaultInstance.scaleHeight(300));
			scrollParams.topMargin = ScreenAdapter.DEFAULT.scaleIntHeight(400);

			addView(scrollView, scrollParams);

			gridLayout = new AdapterLinearLayout(context);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			gridLayout.setOrientation(HORIZONTAL);
			gridLayout.setSpacing(ScreenAdapter.DEFAULT.scaleInt(42));
			gridLayout.setColumnWidth(ScreenAdapter.DEFAULT.scaleInt(240));
			gridLayout.setColumnHeight(ScreenAdapter.DEFAULT.scaleIntHeight(300));

			// For example, 5 apps give CENTER and the short row sits in the middle, while 7 or
			// more give LEFT.
			if (appCount < columnCount) {
				layoutParams.gravity = Gravity.CENTER;
			} else {
				layoutParams.gravity = Gravity.LEFT;
			}
			gridLayout.setPadding(ScreenScaler.defaultInstance.scaleWidth(20), 0, ScreenScaler.defaultInstance.scaleWidth(20), 0);
			// Here the strip fills the full height of the scroll view, while the phone branch lets
			// it wrap its tiles.
			scrollView.addView(gridLayout, layoutParams);

			titleView = new TextView(context);
			// 36 units (26 + 10) scaled by the screen adapter and applied as raw pixels, so the
			// text size gets no further density scaling.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT
					.scaleFloatDefault((float) ((26 + 10) * 1.0)));
			titleView.setTextColor(0xffA7ABAF);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			textParams.topMargin = ScreenAdapter.DEFAULT.scaleIntHeight(140);
			textParams.gravity = Gravity.CENTER_HORIZONTAL;
			addView(titleView, textParams);
		} else {
			ImageView lineImage = new ImageView(context);
			lineImage.setScaleType(ScaleType.FIT_XY);
			lineImage.setBackgroundResource(R.drawable.tv_line_1);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ScreenAdapter.DEFAULT.scaleInt(330),
					ScreenAdapter.DEFAULT.scaleIntHeight(79));
			lineParams.topMargin = ScreenAdapter.DEFAULT.scaleInt(156);
			lineParams.gravity = Gravity.CENTER_HORIZONTAL;
			addView(lineImage, lineParams);

			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT
					.scaleFloatDefault((float) ((26 + 10) * 1.0)));
			titleView.setTextColor(0xffA7ABAF);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			textParams.topMargin = ScreenAdapter.DEFAULT.scaleIntHeight(15);
			textParams.gravity = Gravity.CENTER_HORIZONTAL;
			addView(titleView, textParams);

			HorizontalScrollView scrollView = new HorizontalScrollView(context);
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					ScreenScaler.defaultInstance.scaleHeight(300));
			scrollParams.topMargin =  ScreenScaler.defaultInstance.scaleHeight(100);
			addView(scrollView, scrollParams);

			gridLayout = new AdapterLinearLayout(context);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Same alignment rule as the TV branch: fewer than seven apps are centred, otherwise
			// the row is left-aligned.
			if (appCount < columnCount) {
				layoutParams.gravity = Gravity.CENTER;
			} else {
				layoutParams.gravity = Gravity.LEFT;
			}
			gridLayout.setOrientation(HORIZONTAL);
			gridLayout.setSpacing(ScreenAdapter.DEFAULT.scaleInt(42));
			gridLayout.setColumnWidth(ScreenAdapter.DEFAULT.scaleInt(240));
			gridLayout.setColumnHeight(ScreenAdapter.DEFAULT.scaleIntHeight(300));
			gridLayout.setPadding(ScreenScaler.defaultInstance.scaleWidth(20), 0, ScreenScaler.defaultInstance.scaleWidth(20), 0);
			scrollView.addView(gridLayout, layoutParams);
		}

	}

	public void setAdapter(BaseAdapter adapter, int count, boolean tv) {
		buildLayout(getContext(), count, tv);
		// This runs after buildLayout so the adapter goes to the strip just created, not to the
		// one the rebuild discarded.
		gridLayout.setAdapter(adapter);
	}

	public void setTitle(String title, boolean tv) {
		// A null or empty title hides the view with INVISIBLE rather than GONE, so it keeps its
		// space and the other children do not move.
		if (TextUtils.isEmpty(title)) {
			if (titleView.getVisibility() != INVISIBLE) {
				titleView.setVisibility(INVISIBLE);
			}
		} else {

			String html = "";
			if (tv) {
				// The title is inserted into a localized format string that differs for TV and
				// phone.
				html = String.format(BaseApplication.getInstance().getString(R.string.title_applauncher_tv), title);
			} else {
				html = String.format(BaseApplication.getInstance().getString(R.string.title_applauncher_phone),
						title);
			}
			titleView.setText(html);
			titleView.setVisibility(VISIBLE);
		}

	}
 
}
