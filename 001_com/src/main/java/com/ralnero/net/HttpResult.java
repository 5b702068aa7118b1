/*
 * Response holder whose create presets code -1 and an empty body; these remain when no response is
 * read.
 */
package com.ralnero.net;

/**
 * GET、POST方式发送请求的请求响应
 *
 */
public class HttpResult implements NetResponse {
    /**连接状态代码和文本响应*/
    public int code; // 连接状态代码 200 表示成功连接
    public StringBuffer body; // 文本响应

    public static HttpResult create() {
        HttpResult result = new HttpResult();
        result.code = -1;
        result.body = new StringBuffer();
        return result;
    }
}
