/*
 * Folds raw statuses into five classes: 1 to 4 pass through, 12 becomes 3, and anything else
 * becomes 5.
 */
package com.sf.dwnload;

/**
 * Sorts a raw download status into its class: 1 done, 2 active, 3 paused, 4 idle, 5 failed.
 */
public class DownloadStatus {

    /**
     * Raw 1 done, 2 running, 3 paused (12, a stop, too), 4 idle; every error (7, 10, 13, 14, 15)
     * is failed.
     */
    public static int classify(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
                return status;
            case 12:
                return 3;
            default:
                // This includes -1, the "no record" value of queryStatus, which comes out as 5.
                return 5;
        }
    }
}
