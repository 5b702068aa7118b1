package com.ralnero.view;

/**
 * Single-method callback for objects that can be asked to refresh.
 */
public interface Refreshable {

    void refresh();
}
