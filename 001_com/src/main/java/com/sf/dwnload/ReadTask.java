/*
 * Copies the response body into the task's file and updates the record's downloaded byte count as
 * it goes. Returns 1 on a normal end, 15 on a socket timeout and 10 on any other exception.
 */
package com.sf.dwnload;

import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

class ReadTask implements Callable {
    final DownloadTask task;
    final long offset;

    ReadTask(DownloadTask task, long offset) {
        this.task = task;
        this.offset = offset;
    }

    @Override
    public Object call() {
        return transfer();
    }

    public Integer transfer() {
        int status = 1;
        try {
            // Stored on the task so that CloseTask can close it.
            this.task.input = this.task.connection.getInputStream();
            long total = 0;
            // In resume mode, writing continues at the offset and the count starts there. For
            // example, offset 1000 plus one 30720-byte read gives 31720.
            if (this.task.mode == 1) {
                total += this.offset;
                this.task.file.seek(this.offset);
            }
            byte[] buf = new byte[30720];
            while (true) {
                int len = this.task.input.read(buf);
                if (len <= 0 || this.task.stopped.get()) {
                    break;
                }
                this.task.file.write(buf, 0, len);
                // The chunk is already written when this check stops the loop, but its length is
                // not added to the count.
                if (this.task.info.getStatus() == 12 || this.task.info.getStatus() == 3
                        || this.task.future.isCancelled() || this.task.stopped.get()) {
                    break;
                }
                total += len;
                this.task.info.setDownloadedBytes(total);
            }
        } catch (SocketTimeoutException e) {
            status = 15;
            e.printStackTrace();
        } catch (Exception e2) {
            status = 10;
            e2.printStackTrace();
        }
        return status;
    }
}
