package com.ralnero.http;

import com.ralnero.bean.ItemPage;

/**
 * esb is null when success is false.
 */
public interface ListListener {
	
	public void onResult( ItemPage esb, boolean success );
	
}
