/*
 * Holds one registration (request code, view, data and listener) and forwards download events to
 * it. Each handle call replaces the whole previous registration.
 */
package com.ralnero.handler;

import android.view.View;

import com.ralnero.dispatch.ViewEventListener;

/**
 * One download's events, handed on to the row that shows it (the last one to register).
 */
public class ActionHandler {
	private int request;
	private View view;
	private Object data;
	private ViewEventListener listener;

	/**
	 * True only when a listener is registered and the request matches the one it was registered
	 * with.
	 */
	public boolean isEnabled(int request) {
		return listener != null && this.request == request;
	}

	public void handle(int request, View target, Object param, ViewEventListener listener) {
		this.request = request;
		this.view = target;
		this.data = param;
		this.listener = listener;
	}

	public void onWaiting(String uri, int nowBytes, int totalBytes) {
		if (listener != null) {
			// A waiting download is shown as 0 of 100, whatever byte counts come in.
			listener.onProgress(view, data, uri, 0, 100);
		}
	}

	public void onProgress(String uri, int nowBytes, int totalBytes) {
		if (listener != null) {
			listener.onProgress(view, data, uri, nowBytes, totalBytes);
		}
	}

	public void onFinish(String uri, boolean ok) {
		if (listener != null) {
			listener.onFinished(view, data, uri, ok);
		}
	}

	public void onFailed(String uri) {
		if (listener != null) {
			listener.onFailed(view, data, uri);
		}
	}
}
