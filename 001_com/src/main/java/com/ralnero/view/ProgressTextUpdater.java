/*
 * Speed listener that writes the formatted download speed into a RotateView's text and ignores the
 * upload speed. RotateView attaches it while it is shown.
 */
package com.ralnero.view;

import com.ralnero.install.SpeedListener;
import com.ralnero.install.SpeedMonitor;

class ProgressTextUpdater implements SpeedListener {
	ProgressTextUpdater(RotateView rotateView) {
		this.rotateView = rotateView;
	}

	final RotateView rotateView;

	@Override
	public void onSpeedUpdate(long downloadSpeed, long uploadSpeed) {
		this.rotateView.timeText.setText(SpeedMonitor.formatSpeed(downloadSpeed));
	}
	
}
