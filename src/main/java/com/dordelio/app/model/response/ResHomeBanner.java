package com.dordelio.app.model.response;

import com.dordelio.app.model.AdModel;

import java.util.List;

/**
 * 主页广告Banner
 */
public class ResHomeBanner extends ResBase {

	/** 广告列表*/
	public List<AdModel> ads;
	
}
