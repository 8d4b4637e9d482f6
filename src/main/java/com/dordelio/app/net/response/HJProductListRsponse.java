/*
 * Reply of products/get/productList: a list of ProductVo rows plus pageCount. If a key is missing,
 * the list stays null and the count stays 0.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ProductVo;

import java.util.List;

public class HJProductListRsponse extends HJResponse {
	List<ProductVo> productList;
	int pageCount;

	public List<ProductVo> getProductList() {
		return productList;
	}

	public int getPageCount() {
		return pageCount;
	}
}
