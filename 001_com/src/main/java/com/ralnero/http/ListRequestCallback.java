/*
 * Turns the result of one list request into a handler message: 1 for list success, 2 for list
 * failure, 3 for load-more success and 4 for load-more failure. A result is dropped if the
 * requester has started a newer request since this callback was made.
 */
package com.ralnero.http;

import android.os.Message;
import android.util.Log;

class ListRequestCallback implements RequestCallback {
	
	final VideoListRequester requester;
	final boolean loadMore;
	final int seq;
	
	ListRequestCallback(VideoListRequester requester, boolean loadMore){
		this.requester = requester;
		this.loadMore = loadMore;
		this.seq = requester.requestSeq;	//记录发送请求的时候的请求次数
	}
	

	@Override
	public void onFailure(String reason) {
		if( requester.requestSeq != seq ){//已经重新触发了加载动作
			Log.w("VideListHttpRequester::retquestHttp::onGetData", "获取的数据已过期" );
			return;
		}
		Message msg = new Message();
		if( loadMore ){
			msg.what = 4;	// 加载更多失败
		}else{
			msg.what = 2;	// 列表请求失败
		}
		// Sending through the requester's handler means the requester's state is changed on the
		// handler's thread rather than on the calling thread.
		requester.handler.sendMessage(msg);
		Log.e("VideListHttpRequester::onError", "http failed reason = " +reason );
		
	}


	@Override
	public void onSuccess(Object bean) {
		if( requester.requestSeq != seq ){//已经重新触发了加载动作
			Log.w("VideListHttpRequester::retquestHttp::onGetData", "获取的数据已过期" );
			return;
		}
		Message msg = new Message();
		msg.obj = bean;
		if( loadMore ){
			msg.what = 3;	// 加载更多成功
		}else{
			msg.what = 1;	// 列表请求成功
		}
		requester.handler.sendMessage(msg);
		Log.i("VideListHttpRequester::requestHttp::onGetData","列表页数据请求完成" );
	}

}
