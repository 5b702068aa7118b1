/*
 * Takes one traffic sample per message 0 and stores the difference from the previous sample in
 * SpeedMonitor. While the monitor is running, it schedules the next sample one second later.
 */
package com.ralnero.install;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

class TrafficHandler extends Handler {

    final SpeedMonitor monitor;

    TrafficHandler(SpeedMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            long rx = TrafficStats.getTotalRxBytes();
            // A zero previous count means there is no earlier sample, so the speed keeps its old
            // value, which is -1 after a start.
            if (monitor.lastRxBytes > 0) {
                monitor.rxSpeed = rx - monitor.lastRxBytes;
            }
            monitor.lastRxBytes = rx;
            long tx = TrafficStats.getTotalTxBytes();
            if (monitor.lastTxBytes > 0) {
                monitor.txSpeed = tx - monitor.lastTxBytes;
            }
            monitor.lastTxBytes = tx;
            // Once running is false, no next message is sent and the loop stops.
            if (monitor.running) {
                if (monitor.listener != null) {
                    monitor.listener.onSpeedUpdate(monitor.rxSpeed,
                            monitor.txSpeed);
                }
                monitor.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
