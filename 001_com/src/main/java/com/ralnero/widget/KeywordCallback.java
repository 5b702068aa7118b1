/*
 * Builds each key view for KeywordView and receives clicks on its labels.
 */
package com.ralnero.widget;

import android.view.View;

public interface KeywordCallback {
	View createItemView(final KeywordView parent, boolean isBottomRow, boolean isRightestCell);
	void onItemClick(View v);
}
