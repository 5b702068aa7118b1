package com.ralnero.net;

/**
 * 网络访问器的标记接口
 */
public abstract interface NetAccessible {
}
