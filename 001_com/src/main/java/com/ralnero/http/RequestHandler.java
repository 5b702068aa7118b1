/*
 * Receives the messages posted by ListRequestCallback on the thread whose looper this handler was
 * created with. It then calls the requester method that matches each message code.
 */
package com.ralnero.http;

import android.os.Handler;
import android.os.Message;

import com.ralnero.bean.ItemPage;

import java.lang.ref.WeakReference;

class RequestHandler extends Handler{
	
	private final WeakReference requesterRef;
	
	RequestHandler( VideoListRequester requester ){
		this.requesterRef = new WeakReference(requester);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only a weak reference is held, so the requester can still be garbage-collected. When
		// that has happened, get returns null and every message code is ignored.
		VideoListRequester requester = (VideoListRequester)requesterRef.get();
		switch(msg.what){
		case 1:	// 列表请求成功
			if( requester != null ){
				requester.onListSuccess((ItemPage) msg.obj);
			}
			break;
		case 2:	// 列表请求失败
			if( requester != null ){
				requester.onRequestFailed();
			}
			break;
		case 3:	// 加载更多成功
			if( requester != null ){
				requester.onLoadMoreSuccess((ItemPage) msg.obj);
			}
			break;
		case 4:	// 加载更多失败
			if( requester != null ){
				requester.onRequestFinished();
			}
			break;
		default:
			break;
		}
	}
	
}
