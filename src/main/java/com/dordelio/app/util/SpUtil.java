package com.dordelio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordelio.app.HJApplication;

public class SpUtil {

	private static SharedPreferences prefs() {
		return HJApplication.getInstance().getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
	}

	public static String getString2(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void putString2(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void putBoolean2(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
