package com.ralnero.view;

/**
 * Callback with no arguments, invoked to signal that an action occurred.
 */
public interface OnActionListener {

    void onAction();
}
