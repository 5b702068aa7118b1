/*
 * Runs one HTTP download on the calling thread. download chooses the target file and opens the
 * connection, lets ConnectTask connect on its own thread and joins it, then runs a ReadTask
 * through a FutureTask that copies the body into the file. The fields connection, input, file,
 * future, thread and stopped are shared with those tasks and with CloseTask, which run always
 * calls last to release them. The status from download, or 10 on any exception, is stored in
 * retInfo and then passed to the listener.
 */
package com.sf.dwnload;

import com.sf.FileMd5;
import com.sf.dwnload.dwninfo.APKDwnInfo;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One download into the folder options[0]. Mode 0 starts from zero bytes; mode 1 continues from
 * the stored offset with a Range request. The final raw status goes to the listener.
 */
class DownloadTask implements Runnable {
    final BaseDwnInfo info;
    final int mode;
    private final StatusListener listener;
    private final ResultInfo retInfo;
    private final String[] options;
    HttpURLConnection connection;
    InputStream input;
    RandomAccessFile file;
    final AtomicBoolean stopped = new AtomicBoolean(false);
    Future future;
    Thread thread;

    DownloadTask(BaseDwnInfo info, int mode, StatusListener listener, ResultInfo retInfo, String... options) {
        this.info = info;
        this.mode = mode;
        this.listener = listener;
        this.retInfo = retInfo;
        this.options = options;
    }

    @Override
    public void run() {
        int status;
        try {
            status = download();
        } catch (Exception e) {
            e.printStackTrace();
            status = 10;
        } finally {
            new CloseTask(this).run();
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
            }
        }
        if (retInfo != null) {
            retInfo.code = status;
        }
        listener.onStatusChanged(info.getUrl(), status);
    }

    private int download() throws Exception {
        File dir = new File(options[0]);
        dir.mkdirs();
        String name = new URL(info.getUrl()).getPath();
        // An APK record is saved as its package name plus .apk. Any other record takes the last
        // segment of the url path, so /a/b/app.zip gives app.zip.
        File target = new File(dir, info instanceof APKDwnInfo ? ((APKDwnInfo) info).getPackageName() + ".apk"
                : name.substring(name.lastIndexOf('/') + 1));
        info.setFilePath(target.getAbsolutePath());
        // A resume starts at the smaller of the stored count and the real file length. For
        // example, 800 bytes recorded but 500 on disk resumes at 500.
        long offset = mode == 1 ? Math.min(info.getDownloadedBytes(), target.length()) : 0L;
        file = new RandomAccessFile(target, "rw");
        connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        ConnectTask connect = new ConnectTask(this);
        connect.start();
        connect.join();
        // Any ConnectTask status other than 4 ends the download with that same status.
        if (connect.getStatus() != 4) {
            return connect.getStatus();
        }
        int code = connect.getResponseCode();
        info.setCode(code);
        if (code == HttpURLConnection.HTTP_OK) {
            // a whole answer to a Range request: start over
            offset = 0L;
        } else if (code != HttpURLConnection.HTTP_PARTIAL) {
            // Any other code, such as 404 or 416, gives raw 7.
            return 7;
        }
        // Cuts the file to the offset, which drops any bytes past it from an earlier try; after a
        // 200 the offset is 0, so the file is emptied.
        file.setLength(offset);
        info.setDownloadedBytes(offset);
        // The content length counts only the bytes still to come, so offset 500 with 300 remaining
        // gives a total of 800.
        info.setTotalBytes(offset + connection.getContentLengthLong());
        FutureTask read = new FutureTask(new ReadTask(this, offset));
        future = read;
        // The task runs on this thread, so get returns at once; future lets other code cancel the
        // read.
        read.run();
        int status = (Integer) read.get();
        if (status == 1 && info.getDownloadedBytes() < info.getTotalBytes()) {
            // ReadTask also returns 1 when it stops early
            status = stopped.get() || read.isCancelled() || info.getStatus() == 3 || info.getStatus() == 12 ? 3 : 10;
        }
        // The md5 check runs only after a complete read and only when a non-empty md5 is stored; a
        // mismatch gives 13.
        if (status == 1 && info.getMd5() != null && info.getMd5().length() > 0
                && !info.getMd5().equalsIgnoreCase(FileMd5.computeMd5(target))) {
            status = 13;
        }
        return status;
    }
}
