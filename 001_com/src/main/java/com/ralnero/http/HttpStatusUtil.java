package com.ralnero.http;

public class HttpStatusUtil {
	
	/**
	 * HTTP状态码处理
	 * @param code HTTP状态码
	 * @return 不是4xx客户端错误时为true
	 */
	public static boolean isNotClientError(int code){
		// For example, 404 gives false, while 302 and 500 give true.
		return code < 400 || code >= 500;
	}
	
}
