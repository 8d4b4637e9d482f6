/*
 * Reads and writes strings and booleans in one private preferences file, share_data, which is
 * looked up on each call. Writes use commit, which saves synchronously and blocks the calling
 * thread until done.
 */
package com.dordelio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordelio.app.HJApplication;

public class SpUtil {

	private static SharedPreferences prefs() {
		return HJApplication.getInstance().getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
