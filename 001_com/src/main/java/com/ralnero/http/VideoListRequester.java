/*
 * Loads pages of items into a BaseListAdapter. requestList starts a SearchParser request with a
 * ListRequestCallback. Results come back through RequestHandler to onListSuccess,
 * onLoadMoreSuccess, onRequestFailed or onRequestFinished. requestSeq marks which request is
 * current, so responses from superseded requests are discarded. The loading flag blocks
 * overlapping load-more requests until a result arrives.
 */
package com.ralnero.http;

import android.content.Context;
import android.util.Log;

import com.ralnero.adapter.BaseListAdapter;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.ItemPage;
import com.ralnero.bean.MappingHolder;
import com.ralnero.install.ToastUtil;
import com.ralnero.parser.SearchParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListRequester {
	
	private BaseListAdapter adapter;
	final RequestHandler handler;
	
	private Context context;
	private boolean loading;
	
	private ListListener listener;
	
	/**
	 * Volatile because the callback compares it with its own copy on whatever thread reports the
	 * result, while requestList changes it.
	 */
	volatile int requestSeq;
	
	public VideoListRequester( BaseListAdapter adapter, Context context ){
		handler = new RequestHandler(this);
		loading = false;
		this.adapter = adapter;
		this.context = context;
	}

	/**
	 * A load-more request is ignored while loading is true. A fresh list request is always sent,
	 * even during loading.
	 */
	public void requestList( HashMap map, boolean isLoadMore ){
		if( isLoadMore && loading ){
			Log.w("VideListHttpRequester::requestHttp", "isLoadMore = " +isLoadMore +"; isLoading = " +loading);
		}else{
			// The sequence is bumped before the map is checked, so even an empty map makes any
			// in-flight callback stale.
			++requestSeq;
			if( map != null && map.size() > 0 ){
				SearchParser searchParser = new SearchParser();
				searchParser.setCache(map);
				ListRequestCallback callback = new ListRequestCallback( this, isLoadMore );
				RequestExecutor.getInstance().execute(callback, searchParser);
				this.loading = true;
			}else{
				Log.e("VideListHttpRequester::requestHttp", "request params map is empty" );
			}
		}
	}
	
	final void onRequestFailed(){
		if( context != null ){
			ToastUtil.show(context, "数据请求失败！");
		}
		if( listener != null ){
			listener.onResult(null, false);
		}
		this.loading = false;
	}
	
	final void onRequestFinished(){
		this.loading = false;
	}
	
	/**
	 * A page that is null or has no items leaves the adapter untouched, but it still clears
	 * loading and reports success to the listener.
	 */
	void onListSuccess(ItemPage result){
		if( adapter != null && result != null && result.getItems() != null && result.getItems().size() > 0 ){
			removeDuplicateMappings(result);
			adapter.setItems(result.getItems());	//设置数据
			adapter.setTotal(result.getTotal());
			// The page counts the pages loaded; load-more increments it.
			adapter.setPage(1);
		}else{
			Log.w("VideListHttpRequester::onVideoListRequestSuccessed", " mAdapter or result is null" );
		}
		this.loading = false;
		if( listener != null ){
			listener.onResult(result, true);
		}
	}
	
	/**
	 * Within each item, only the first mapping for each player id is kept. For example, ids
	 * [1,2,1] become [1,2]. Items left with no mappings are dropped.
	 */
	private void removeDuplicateMappings( ItemPage result ){
		if( result == null ) return;
		List<ItemMappingBean> items = result.getItems();
		//去掉index重复的映射，映射全被去掉的条目也一并去掉
		Map<Object,MappingHolder> m = new HashMap<Object,MappingHolder>();  
		List<ItemMappingBean> removeBeans = new ArrayList<ItemMappingBean>();
		for (ItemMappingBean bean : items) {
			m.clear();
			List<MappingHolder> mappings = bean.getMappings();
			List<MappingHolder> removeList = new ArrayList<MappingHolder>();
			for (MappingHolder mh : mappings) {
				// Checking get against null treats a stored null mapping as absent. Any key whose
				// stored holder is null would therefore be kept again.
				if (m.get(mh.getPlayerId()) == null) {
					m.put(mh.getPlayerId(), mh);
				} else {
					removeList.add(mh);
				}
			}
			if(removeList.size() > 0){
				for (MappingHolder mh : removeList) {
					mappings.remove(mh);
				}
			}
			if(mappings.size() <= 0){
				removeBeans.add(bean);
			}
		}
		if(removeBeans.size() > 0){
			for (ItemMappingBean bean : removeBeans) {
				// Removal is deferred until after iterating, because removing from a list while a
				// for-each loop runs over it throws ConcurrentModificationException.
				items.remove(bean);
			}
		}
	}
	
	/**
	 * Unlike a first-page success, an empty item list is still appended and still advances the
	 * page count. The listener is not called here.
	 */
	final void onLoadMoreSuccess(ItemPage result){
		if( adapter != null && result != null && result.getItems() != null ){
			removeDuplicateMappings(result);
			adapter.addItems(result.getItems());
			// A total of zero or less from a later page keeps the total already known.
			if( result.getTotal() > 0 ){
				adapter.setTotal(result.getTotal());
			}
			// For example, after the first page the page count is 1, and each successful load-more
			// adds 1.
			adapter.setPage(adapter.getPage() +1);
		}else{
			Log.w("VideListHttpRequester::onVideoListRequestSuccessed", " mAdapter or result is null" );
		}
		this.loading = false;
	}
	
	public void setListener(ListListener listener){
		this.listener = listener;
	}
	
	
}
