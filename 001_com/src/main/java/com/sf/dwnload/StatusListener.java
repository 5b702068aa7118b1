/*
 * Callback that receives a download URL and its new integer status.
 */
package com.sf.dwnload;

public interface StatusListener {
    boolean onStatusChanged(String uri, int status);
}
