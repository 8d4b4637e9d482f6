/*
 * Reply of shops/get/shopList: a list of ShopVo rows plus pageCount. If a key is missing, the list
 * stays null and the count stays 0.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ShopVo;

import java.util.List;

public class HJShopListRsponse extends HJResponse {
	List<ShopVo> shopList;
	int pageCount;

	public List<ShopVo> getShopList() {
		return shopList;
	}

	public int getPageCount() {
		return pageCount;
	}
}
