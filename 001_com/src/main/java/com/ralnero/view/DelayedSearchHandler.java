/*
 * Turns what-0 messages from StrokeInputPanel into calls on the panel's QueryListener. The message
 * carries the query text in obj, and arg1 chooses which boolean flag is set.
 */
package com.ralnero.view;

import android.os.Handler;
import android.os.Message;

class DelayedSearchHandler extends Handler {

	final StrokeInputPanel panel;

	DelayedSearchHandler(StrokeInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops the message if the panel's handler field has been cleared.
		if (panel.delayHandler == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			String text = (String) msg.obj;
			if (panel.queryListener != null && text != null) {
				// A positive arg1 comes only from clearText(true). A negative one comes from
				// stroke keys, or from deleting in mode 2.
				if (msg.arg1 > 0) {
					panel.queryListener.onQueryChanged(text, true, false);
				} else if (msg.arg1 < 0) {
					panel.queryListener.onQueryChanged(text, false, true);
				} else {
					panel.queryListener.onQueryChanged(text, false, false);
				}
			}
			break;
		}
	}

}
