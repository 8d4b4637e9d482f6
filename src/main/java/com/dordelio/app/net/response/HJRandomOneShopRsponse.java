/*
 * Response wrapping a single ShopVo, with a getter and setter for it.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ShopVo;

public class HJRandomOneShopRsponse extends HJResponse {
	public ShopVo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopVo shopInfo) {
		this.shopInfo = shopInfo;
	}

	ShopVo shopInfo;
}
