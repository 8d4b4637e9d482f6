/*
 * Wraps one shared Gson instance for parsing and writing JSON. toJson returns null for a null
 * object instead of the text null.
 */
package com.dordelio.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> klass) {
        return gson.fromJson(json, klass);
    }


	public static <T> T fromJsonType(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return src == null ? null : gson.toJson(src);
    }

}
