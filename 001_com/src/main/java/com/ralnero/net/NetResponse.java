package com.ralnero.net;

/**
 * 一个请求响应
 */
public abstract interface NetResponse {
}
