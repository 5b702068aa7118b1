package com.ralnero.http;

/**
 * Process-wide mutable settings. appSecret signs the requests; the others must be assigned before
 * any request uses them.
 */
public class ServerConfig {
	public static String baseUrl = "";
	public static String appKey = "";
	public static String appSecret = "YOUR_SIGN_SECRET";
	public static String appId = "";
}
