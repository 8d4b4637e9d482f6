package com.dordelio.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取所有开放城市列表响应
 */
public class ResOpenCity extends ResBase implements Serializable {

	/**
	 * 开放城市列表
	 */
	public List<OpenCityModel> openCitys;
	
	/**
	 * 开放城市Model
	 */
	public static class OpenCityModel implements Serializable {
		
		/**
		 * 城市ID
		 */
		public int cityId;
		
		/**
		 * 城市名称
		 */
		public String cityName;
		
	}
	
}
