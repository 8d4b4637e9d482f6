package com.dordelio.app.model.response;

import com.dordelio.app.model.ShopModel;

/**
 * 获取随机商户信息响应
 */
public class ResRandomShop extends ResBase {

	/**
	 * 商家信息
	 */
	public ShopModel shopInfo;
	
}
