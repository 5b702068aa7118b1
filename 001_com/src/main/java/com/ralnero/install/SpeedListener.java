/*
 * Receives byte counts per interval for download and upload, or -1 before two samples exist.
 */
package com.ralnero.install;

public interface SpeedListener {
    void onSpeedUpdate(long down, long up);

}
