/*
 * Frame layout that exposes a reload TextView and its id. initViews creates no children, so
 * reloadTv stays null here.
 */
package com.ralnero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingRotateView extends FrameLayout {
	private TextView reloadTv;
	private final int maxProgress= 99999;

	public LoadingRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
	}


	public int getReloadTvId() {
		// 0 is returned when reloadTv is null.
		return this.reloadTv != null ? this.reloadTv.getId() : 0;
	}

	public TextView getReloadTv() {
		return this.reloadTv;
	}

}
