package com.ralnero.http;

/**
 * onSuccess receives a Bitmap in image mode, otherwise the object from RequestParams.parseResponse.
 */
public interface RequestCallback {
	public void onSuccess(Object bean);
	public void onFailure(String reason);
}
