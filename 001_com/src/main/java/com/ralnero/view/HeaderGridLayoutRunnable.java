/*
 * Runnable that, when run, sets the grid's clickReady flag to true.
 */
package com.ralnero.view;

class HeaderGridLayoutRunnable implements Runnable {

    HeaderGridLayoutRunnable(HeaderGridView headerGridView) {
        this.grid = headerGridView;
    }

    final HeaderGridView grid;

    @Override
    public void run() {
        grid.clickReady = true;
    }
}
