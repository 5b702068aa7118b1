/*
 * Receives the mode passed to switchMode, after each tab click.
 */
package com.ralnero.view;

public interface ModeChangeListener {

	void onModeChanged(int mode);
}
