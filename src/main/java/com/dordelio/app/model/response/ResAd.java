package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 商品响应的广告
 */
public class ResAd extends ResBase implements Serializable{

	
	/**
	 * 广告id
	 */
	public String id;
	
	/**
	 * 广告图片url
	 */
	public String adPicUrl;
	
	/**
	 * 广告详情url
	 */
	public String adUrl;
	
}
