/*
 * Delivers load results on the looper it is given: message 1 notifies a holder's listeners of
 * success, message 2 of failure.
 */
package com.ralnero.imagecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CacheMessageHandler extends Handler
{
	final ImageCacheManager manager;
    
	CacheMessageHandler(ImageCacheManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            manager.notifySuccess((CallbackHolder)msg.obj);
            break;
        case 2:
            manager.notifyFailure((CallbackHolder)msg.obj);
            break;
        // Any other message code is ignored.
        default:
            break;
        }
    }
}
