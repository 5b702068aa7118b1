package com.sf.dwnload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Status starts at 4 and responseCode at -1 until set. Both are atomic for cross-thread reads.
 */
public class StatefulThread extends Thread {
    public AtomicInteger status = new AtomicInteger(4);
    public AtomicInteger responseCode = new AtomicInteger(-1);

    public int getStatus() {
        return this.status.get();
    }

    public void setStatus(int status) {
        this.status.set(status);
    }

    public int getResponseCode() {
        return this.responseCode.get();
    }

    public void setResponseCode(int code) {
        this.responseCode.set(code);
    }
}
