package com.sf.dwnload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Status starts at 4 and error at -1 until set. Both are atomic for cross-thread reads.
 */
public class StatefulThread extends Thread {
    public AtomicInteger status = new AtomicInteger(4);
    public AtomicInteger error = new AtomicInteger(-1);

    public int getStatus() {
        return this.status.get();
    }

    public void setStatus(int sta) {
        this.status.set(sta);
    }

    public int getError() {
        return this.error.get();
    }

    public void setError(int err) {
        this.error.set(err);
    }
}
