/*
 * Response carrying two separate lists, shops and products, and one page count. Neither list has
 * an initializer, so either stays null until it is assigned.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ProductVo;
import com.dordelio.app.net.response.bean.ShopVo;

import java.util.List;

public class HJGetMyCollecteRsponse extends HJResponse {

	List<ShopVo> shopList;

	public List<ShopVo> getShopList() {
		return shopList;
	}

	public List<ProductVo> getProductList() {
		return productList;
	}

	List<ProductVo> productList;

	public int getPageCount() {
		return pageCount;
	}

	int pageCount;
}
