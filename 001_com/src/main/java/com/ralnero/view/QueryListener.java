/*
 * Receives debounced query text, with the now and delete flags taken from DelayedSearchHandler's
 * arg1.
 */
package com.ralnero.view;

public interface QueryListener {
	void onQueryChanged(String query, boolean now, boolean delete);
}
