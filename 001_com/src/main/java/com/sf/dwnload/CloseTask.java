package com.sf.dwnload;

/**
 * Closes the input first. If that throws, disconnect is skipped and the error is only printed.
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
                this.task.input.close();
            }
            if (this.task.connection == null) {
                return;
            }
            try {
                // Disconnect errors are ignored.
                this.task.connection.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
