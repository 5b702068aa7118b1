/*
 * Releases a download task's network resources: closes its input stream if one is set, then
 * disconnects its connection if one is set. A failed close is printed and does not stop the
 * disconnect.
 */
package com.sf.dwnload;

/**
 * Closes the input first, then disconnects. Errors are only printed.
 */
class CloseTask implements Runnable {
    final DownloadTask task;

    CloseTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (this.task.input != null) {
                try {
                    this.task.input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.task.connection == null) {
                return;
            }
            try {
                this.task.connection.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
