/*
 * Runnable that sets skipClick, clears centerPressed and then performs a long click on the grid.
 * Any exception is printed rather than rethrown.
 */
package com.ralnero.view;

class LongPressRunnable implements Runnable {
    LongPressRunnable(HeaderGridView headerGridView) {
        this.grid = headerGridView;
    }

    final HeaderGridView grid;

    @Override
    public void run() {
        try {
            grid.skipClick = true;
            grid.centerPressed = false;
            grid.performLongClick();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
