/*
 * Response with one page of show products and the total page count. Both have setters, so the
 * values can be replaced after the object is built.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ShowProductVo;

import java.util.List;

public class HJBeautifulShowListRsponse extends HJResponse {

	List<ShowProductVo> showProductList;

	public List<ShowProductVo> getShowProductList() {
		return showProductList;
	}

	public void setShowProductList(List<ShowProductVo> showProductList) {
		this.showProductList = showProductList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	int pageCount;

}
