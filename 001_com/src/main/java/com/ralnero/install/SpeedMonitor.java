/*
 * Measures network throughput by sampling total device traffic once a second through
 * TrafficHandler. It reports the byte difference to a listener. stop ends the loop and resets the
 * counters, so the next start reports -1 again.
 */
package com.ralnero.install;

import android.os.Handler;

import java.text.DecimalFormat;

public class SpeedMonitor {
    private static SpeedMonitor instance = null;
    
    long lastTxBytes;
    long lastRxBytes;
    long rxSpeed;
    long txSpeed;
    boolean running = false;
    Handler handler = new TrafficHandler(this);
    SpeedListener listener = null;

    private SpeedMonitor() {
        // -1 marks that no interval has been measured yet.
        rxSpeed = -1;
        txSpeed = -1;
    }

    public static SpeedMonitor getInstance() {
        if (instance == null) {
            instance = new SpeedMonitor();
        }

        return instance;
    }

    public void start() {
        running = true;
        // Removing a queued message first keeps repeated start calls from running two loops.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        running = false;
        lastRxBytes = 0;
        lastTxBytes = 0;
        rxSpeed = -1;
        txSpeed = -1;
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public static String formatSpeed(long speed) {
        String value = "0";
        String unit = "K";
        // Uses powers of 1000. For example, 1,500 gives 1K/s, 2,345,678 gives 2.3M/s and
        // 123,456,789 gives 123M/s. Anything under 1,000, including -1, gives 0K/s.
        if (speed >= 1000 * 1000) {
            // M
            double d = (double) speed / (1000 * 1000);
            if (d >= 100.0) {
                value = String.valueOf((int) d);
            } else if (d >= 10.0) {
                value = new DecimalFormat("0.0").format(d);
            } else {
                value = new DecimalFormat("0.0").format(d);
            }
            unit = "M";
        } else if (speed >= 1000) {
            // K
            value = String.valueOf((int) ((double) speed / 1000));
            unit = "K";
        }

        return value + unit + "/s";
    }
}
