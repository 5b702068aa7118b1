package com.ralnero.http;

/**
 * Process-wide mutable settings that must be assigned before any request uses them.
 */
public class ServerConfig {
	public static String baseUrl = "";
	public static String appKey = "";
	public static String appSecret = "";
	public static String appId = "";
}
