/*
 * Writes log lines to logcat and, at level 2, also to a file in the log directory. init must run
 * first: it decides whether file logging is possible, builds the device header, trims the log
 * folder to about 1 MB and reads the level from a resource. The first file write creates a new
 * timestamped file and puts the header above the line. Later writes append to that same file until
 * init clears it.
 */
package com.ralnero.install;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralnero.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static Context context = null;
    /**
     * 日志级别:1 - 精简日志; 2 - 详细日志; 0 - 关闭所有日志
     */
    private static int level = 1;
    private static String defaultTag = "shelf_log";
    /**
     * init sets this to false when external storage is not available, and then returns before the
     * header and level are set.
     */
    private static boolean fileLogging = true;
    private static String header;
    private static File logFile;

    public static void init(Context context) {
        Logger.context = context;
        // 如果SD卡不可用，则不写文件日志
        if (!VersionUtil.isSdCardAvailable()) {
            fileLogging = false;
            return;
        } else {
            fileLogging = true;
        }

        // Built once per init and written only at the top of each newly created log file.
        header = Logger.context.getResources().getString(R.string.product_model) + " : " + Build.MODEL
                + "\n" + Logger.context.getResources().getString(R.string.product_manu) + " : " + Build.MANUFACTURER
                + "\n" + Logger.context.getResources().getString(R.string.android_version) + " : " + Build.VERSION.RELEASE
                + "\n";

        trimDirectory(new File(StoragePaths.logDir));
        // Clearing the file makes the next write start a fresh file with the header.
        logFile = null;

        level = Integer.parseInt(Logger.context.getResources()
                .getString(R.string.log_level));
        // Any other parsed value falls back to 1; a non-numeric resource value makes parseInt
        // throw instead.
        if (!(level == 1 || level == 2 || level == 0)) {
            level = 1;
        }
    }

    /**
     * 记录ERROR级别的日志
     *
     * @param tag     tag
     * @param message 日志内容
     */
    public synchronized static void error(String tag, String message) {
        // Level 1 logs only to logcat. Level 2 also writes the line to the file when file logging
        // is on. Level 0 writes nothing.
        if (level != 0) {
            Log.e(tag, message);
            if (level == 2) {
                if (fileLogging) {
                    logDetailed(tag, message);
                }
            }
        }
    }

    /**
     * Checks for level 2 itself but not fileLogging, so direct callers must check that themselves,
     * as error does.
     */
    public synchronized static void logDetailed(String tag, String content) {
        if (level == 2) {
            Date dateNow = new Date();
            String formatTime = null;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                // If formatting fails, formatTime stays null and the line starts with the text
                // null.
                formatTime = dateFormat.format(dateNow);
            } catch (Throwable t) {
                Log.i("debug", "Failed to get the format time");
            }

            long threadId = -1;
            try {
                threadId = Thread.currentThread().getId();
            } catch (Throwable t) {
                Log.i("debug", "Failed to get the thread id");
            }
            writeLine(formatTime, threadId, tag, content);
        }
    }

    private static void writeLine(String formatTime, long threadId,
                                  String methodName, String message) {
        // Empty messages are dropped, and an empty tag is replaced by defaultTag. Fields are
        // tab-separated (time, thread id, tag, message) and end in CRLF.
        if (!TextUtils.isEmpty(message)) {
            String line = formatTime;
            line += "\t" + threadId;
            line += "\t"
                    + ((TextUtils.isEmpty(methodName)) ? defaultTag
                    : methodName);
            line += "\t" + message + "\r\n";

            boolean createFlag = prepareLogFile();
            BufferedWriter bw = null;
            try {
                // Opened in append mode and closed after every line, so nothing stays buffered
                // between calls.
                FileWriter fileWriter = new FileWriter(logFile, true);
                bw = new BufferedWriter(fileWriter);
                if (createFlag) {
                    bw.write(header);
                    bw.flush();
                }
                if (!TextUtils.isEmpty(line)) {
                    bw.write(line);
                    bw.flush();
                }
            } catch (Throwable t) {
                Log.i("debug", "Failed to write to sdCard");
                t.printStackTrace();
            } finally {
                try {
                    if (null != bw) {
                        bw.close();
                    }
                } catch (Throwable t) {
                    Log.i("debug", "Failed to close the stream");
                    t.printStackTrace();
                }
            }

        }

    }

    /**
     * Deletes the least recently modified entry in the folder, one at a time, re-measuring after
     * each, until the total is 1,048,576 bytes or less.
     */
    private static void trimDirectory(File folder) {
        // Delete the oldest files until the folder takes no more than 1 MB.
        long reportedSize = directorySize(folder);
        while (reportedSize > 1 * 1024 * 1024) {
            File[] files = folder.listFiles();

            File oldestFile = files[0];
            long oldestTime = files[0].lastModified();
            for (int i = 1; i < files.length; i++) {
                if (files[i].lastModified() < oldestTime) {
                    oldestTime = files[i].lastModified();
                    oldestFile = files[i];
                }
            }

            // 进行删除
            if (oldestFile.exists()) {
                oldestFile.delete();
            }
            reportedSize = directorySize(folder);
        }
    }

    /**
     * Sums file lengths recursively; a plain file gives its own length.
     */
    private static long directorySize(File folder) {

        long length = 0;
        if (folder != null) {
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                for (File file : files) {
                    length += directorySize(file);
                }
            } else {
                length += folder.length();
            }
        }
        return length;
    }

    /**
     * Returns true only when this call picked a new file, which tells writeLine to write the
     * header. The name carries the current time to the millisecond, so each init leads to a new
     * file.
     */
    private static boolean prepareLogFile() {
        boolean createFlag = false;

        if (logFile == null) {
            createFlag = true;
            String fileName = String
                    .format("/VIDEO_SHELF_%s.txt", new SimpleDateFormat(
                            "yyyyMMdd_HHmmssSSS").format(new Date()));

            File path = new File(StoragePaths.logDir);
            String filename = StoragePaths.logDir + fileName;
            logFile = new File(filename);

            try {
                if (!path.exists()) {
                    path.mkdir();
                }
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return createFlag;
    }

}
