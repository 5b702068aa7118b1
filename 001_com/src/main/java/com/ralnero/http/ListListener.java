package com.ralnero.http;

import com.ralnero.bean.ItemPage;

/**
 * page is null when success is false.
 */
public interface ListListener {
	
	public void onResult( ItemPage page, boolean success );
	
}
