/*
 * Supplies the URL, the query parameters and the response parser for a request.
 */
package com.ralnero.http;

import java.util.Map;

public interface RequestParams {
	public Map getParamMap();
	public Object parseResponse(String data);
	public String getUrl();
	public void setUrl(String url);
}
