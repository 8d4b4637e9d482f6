/*
 * Typed accessors over SpUtil preferences for the city name, a first-start flag and two cached
 * server replies kept as JSON text. The getters parse that JSON on each call and return null when
 * nothing is stored or parsing throws.
 */
package com.dordelio.app.util;

import android.text.TextUtils;

import com.dordelio.app.model.response.ResOpenCity;
import com.dordelio.app.model.response.ResProductConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppConfig {
	public static void setCityName(String cityName) {
		SpUtil.putString("cityname", cityName);
	}

	public static boolean isFirstStart(){
		// Reads true until markNotFirstStart has run once.
		return SpUtil.getBoolean("KEY_FIRST_START", true);
	}

	public static void markNotFirstStart(){
		SpUtil.putBoolean("KEY_FIRST_START", false);
	}
	
	public static void setOpenCityList(String data)
	{
		SpUtil.putString("KEY_OPEN_CITY", data);
	}
	
	public static String getCityName() {
		return SpUtil.getString("cityname", "");
	}
	
	public static void setProductConfig(String data)
	{
		SpUtil.putString("KEY_PRODUCT_CONFIG", data);
	}

	public static List<ResOpenCity.OpenCityModel> getOpenCityList() {
		List<ResOpenCity.OpenCityModel> list = null;
		String data = SpUtil.getString("KEY_OPEN_CITY", "");
		if(!TextUtils.isEmpty(data)){
			try {
				// A TypeToken carries the generic List element type, which a plain Class argument
				// cannot.
				list = GsonUtil.fromJsonType(data, new TypeToken<List<ResOpenCity.OpenCityModel>>(){}.getType());
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	public static ResProductConfig getProductConfig() {
		ResProductConfig config = null;
		try {
			String data = SpUtil.getString("KEY_PRODUCT_CONFIG",
					"");
			if (!TextUtils.isEmpty(data)) {
				config = GsonUtil.fromJson(data, ResProductConfig.class);
			}
		} catch (Exception e) {
		}
		return config;
	}
}
