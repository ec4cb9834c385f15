/*
 * Fixes the server base URL at class load: a system property if set, otherwise a host picked by
 * debugMode, with a slash appended.
 */
package com.evmetec.supersdk.bootstrap;

/**
 * 服务器配置
 * 
 */
public class ServerConfig {

	private static boolean debugMode = false;

	private static final String serverHost = System.getProperty("sw.server.host", debugMode ? "http://192.168.2.161:8081" : "https://sdk.example");

	public static final String serverBaseUrl = serverHost + "/";

}
