/*
 * Turns message 1 into a new patch-list request, holding its manager only weakly so pending
 * messages do not keep it alive.
 */
package com.calvatix.patch;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PatchHandler extends Handler {
	
	private WeakReference managerRef;
	
	public PatchHandler(PatchManager manager) {
		managerRef = new WeakReference(manager);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 1:
			if(managerRef != null) {
				PatchManager manager = (PatchManager)managerRef.get();
				// Reuses the channel and version stored by start or by the last request.
				if(manager != null)
					manager.requestPatches(manager.channel, manager.version, 2000);
			}			
			break;
		default:
			break;
		}
		
	}
}
