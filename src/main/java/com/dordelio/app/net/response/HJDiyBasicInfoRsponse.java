/*
 * Response holding a price, a description, a default image URL and a ShopVo, each with a getter
 * and setter.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ShopVo;

public class HJDiyBasicInfoRsponse extends HJResponse {


	public float getDiyPrice() {
		return diyPrice;
	}

	public void setDiyPrice(float diyPrice) {
		this.diyPrice = diyPrice;
	}

	public String getDiyDescription() {
		return diyDescription;
	}

	public void setDiyDescription(String diyDescription) {
		this.diyDescription = diyDescription;
	}

	public String getDefaultImagesUrl() {
		return defaultImagesUrl;
	}

	public void setDefaultImagesUrl(String defaultImagesUrl) {
		this.defaultImagesUrl = defaultImagesUrl;
	}

	/**
	 * diyPrice is a float, so an amount such as 0.1 is not stored exactly and should be rounded
	 * before display or comparison.
	 */
	float diyPrice;
	String diyDescription;
	String defaultImagesUrl;
	ShopVo shopInfo;
	public ShopVo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopVo shopInfo) {
		this.shopInfo = shopInfo;
	}
}
