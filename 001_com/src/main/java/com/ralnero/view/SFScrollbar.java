/*
 * Three setters the grid calls to place the thumb: its offset along the track, the track length
 * and the thumb length.
 */
package com.ralnero.view;

/**
 * A scrollbar HeaderGridView moves when one is set; nothing in the app sets one.
 */
public interface SFScrollbar {
	void setScrollOffset(int offset);

	void setTrackLength(int length);

	void setThumbLength(int length);
}
