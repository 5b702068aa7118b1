/*
 * Shows one child view per adapter item in a LinearLayout, each sized by the column width and
 * height and separated from the previous one by the spacing margin. setAdapter unregisters the old
 * adapter, rebuilds all children and registers an observer on the new one. refreshViews reconciles
 * the existing children with the adapter's current count by reusing them in place. The size and
 * spacing setters only affect children created afterwards, so they must be called before
 * setAdapter.
 */
package com.ralnero.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {
	protected BaseAdapter adapter;
	private int columnWidth = LayoutParams.WRAP_CONTENT;
	private int columnHeight = LayoutParams.WRAP_CONTENT;
	private int spacing;
	
	private final DataSetObserver dataSetObserver = new AdapterLinearLayoutObserver(this);

	public AdapterLinearLayout(Context context) {
		super(context);
	}

	public AdapterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.detachAdapter();
		this.adapter = adapter;
		fillViews();
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(dataSetObserver);
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setColumnWidth(int width) {
		this.columnWidth = width;
	}

	public void setColumnHeight(int height) {
		this.columnHeight = height;
	}

	private void fillViews() {
		removeAllViews();
		if (adapter == null || adapter.getCount() == 0)
			return;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnHeight);
			// The first child gets no margin, so n items have n - 1 gaps; the margin goes on the
			// left for horizontal and on the top for vertical orientation.
			if (i > 0) {
				if (getOrientation() == LinearLayout.HORIZONTAL) {
					params.leftMargin = spacing;
				} else if (getOrientation() == LinearLayout.VERTICAL) {
					params.topMargin = spacing;
				}
			}
			addView(child, params);
		}
	}

	/**
	 * Existing children are passed to getView as the view to reuse and the returned view is
	 * ignored, so the adapter must update that view in place. Example: 5 children and 3 items
	 * update children 0 to 2 and remove 4 then 3, last first so lower indices stay valid; 3
	 * children and 5 items update 0 to 2 and append two new children.
	 */
	final void refreshViews() {
		if (adapter != null) {
			int line = getChildCount();

			int total = adapter.getCount();

			if (line > total) {
				for (int i = 0; i < total; i++) {
					View childView = getChildAt(i);
					adapter.getView(i, childView, this);
				}

				for (int i = line - 1; i >= total; i--) {
					removeViewAt(i);
				}
			} else if (line < total) {
				for (int i = 0; i < line; i++) {
					View childView = getChildAt(i);
					adapter.getView(i, childView, this);
				}
				for (int i = line; i < total; i++) {
					View childView = getChildAt(i);
					childView = adapter.getView(i, childView, this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnHeight);
					if (i > 0) {
						if (getOrientation() == LinearLayout.HORIZONTAL) {
							params.leftMargin = spacing;
						} else if (getOrientation() == LinearLayout.VERTICAL) {
							params.topMargin = spacing;
						}
					}
					addView(childView, params);
				}
			} else if (line == total) {
				for (int i = 0; i < line; i++) {
					View childView = getChildAt(i);
					adapter.getView(i, childView, this);
				}
			}

		} else {
			removeAllViews();
		}
	}
	 
	public void detachAdapter() {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
			adapter = null;
		}
	}

	 
}
