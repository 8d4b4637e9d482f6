/*
 * Logging entry points used across the app. Both methods have empty bodies, so every message
 * passed in is dropped.
 */
package com.dordelio.app.util;

public class LogUtil {

	private static String lastTag = null;
	private static String lastMessage = "";
	public static String placeholder = "xxxxx";

	public static void logMessage(String msg) {
	}

	public static void logException(Exception e) {
	}
}
