package com.dordelio.app.model.response;

import com.dordelio.app.model.ShowProductModel;

import java.util.List;

/**
 * 展示商品响应
 */
public class ResShowProduct extends ResBase {

	
	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 展示商品列表
	 */
	public List<ShowProductModel> showProductList;
	
}
