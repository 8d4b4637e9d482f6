/*
 * Response holding an ad picture URL, a list of products and a page count, all read only through
 * public getters.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ProductVo;

import java.util.List;

public class HJAdDetailRsponse extends HJResponse {

	String adPicUrl;
	int pageCount;

	public String getAdPicUrl() {
		return adPicUrl;
	}

	List<ProductVo> productList;

	public List<ProductVo> getProductList() {
		return productList;
	}

	public int getPageCount() {
		return pageCount;
	}
}
