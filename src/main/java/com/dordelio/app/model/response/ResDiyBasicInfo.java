package com.dordelio.app.model.response;

import com.dordelio.app.model.ShopModel;

import java.io.Serializable;

/**
 * 获取个性定制基本信息响应
 */
public class ResDiyBasicInfo extends ResBase implements Serializable {

	/**
	 * 店面信息
	 */
	public ShopModel shopInfo;
	
	/**
	 * 定制单价
	 */
	public double diyPrice;
	
	/**
	 * 您的个性定制状态描述
	 */
	public String diyDescription;
	
	/**
	 * 默认定制图片url
	 */
	public String defaultImagesUrl;
	
}
