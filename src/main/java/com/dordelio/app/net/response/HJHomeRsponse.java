package com.dordelio.app.net.response;

import com.dordelio.app.model.response.ResOpenCity;
import com.dordelio.app.net.response.bean.AdVo;

import java.util.List;

/**
 * Banner ads and open cities of the home page; passed whole to CityActivity as extra "CityVo".
 */
public class HJHomeRsponse extends HJResponse {
	List<AdVo> ads;
	List<ResOpenCity.OpenCityModel> openCitys;

	public List<AdVo> getAds() {
		return ads;
	}

	public List<ResOpenCity.OpenCityModel> getOpenCitys() {
		return openCitys;
	}
}
