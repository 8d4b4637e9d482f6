package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 添加DIY订单响应
 */
public class ResDiyAdd extends ResBase implements Serializable {

	/**
	 * 订单Code
	 */
	public String orderCode;
	
	/**
	 * 您的个性定制图片url
	 */
	public String imagesUrl;
	
}
