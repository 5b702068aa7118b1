/*
 * Called by TabFocusListener with true when a watched view gains focus.
 */
package com.ralnero.view;

public interface FocusCallback {
	void onFocusRequested(boolean toMe);
}
