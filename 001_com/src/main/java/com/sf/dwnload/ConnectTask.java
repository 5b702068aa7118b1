/*
 * Thread that records itself as the task's current thread under the DownloadManager class lock,
 * then fetches the connection's HTTP response code for callers to read afterwards.
 */
package com.sf.dwnload;

import java.net.SocketTimeoutException;

class ConnectTask extends StatefulThread {
    final DownloadTask task;

    ConnectTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (DownloadManager.class) {
            this.task.thread = Thread.currentThread();
        }
        try {
            // The response code goes into the responseCode slot for getResponseCode().
            setResponseCode(task.connection.getResponseCode());
        } catch (SocketTimeoutException e) {
            // A timeout maps to status 14, and any other failure to status 7.
            setStatus(14);
            e.printStackTrace();
        } catch (Throwable e2) {
            setStatus(7);
        }
    }
}
