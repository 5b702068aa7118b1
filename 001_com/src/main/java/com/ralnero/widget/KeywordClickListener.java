/*
 * Forwards each click on a key's text label straight to the callback's onItemClick, passing the
 * clicked view.
 */
package com.ralnero.widget;

import android.view.View;

class KeywordClickListener implements View.OnClickListener{
	final KeywordView keywordView;
	final KeywordCallback callback;
	KeywordClickListener(KeywordView keywordView, KeywordCallback callback){
		this.keywordView = keywordView;
		this.callback = callback;
	}
	@Override
	public void onClick(View v) {
		callback.onItemClick(v);
	}
}
