package com.ralnero.view;

/**
 * Lets a caller ask whether something is currently scrolling.
 */
public interface ScrollStateChecker {

    boolean isScrolling();
}
