package com.dordelio.app.model.response;

import com.dordelio.app.model.AdModel;
import com.dordelio.app.model.ProductModel;

import java.util.List;

/**
 * 商品响应
 */
public class ResProduct extends ResBase {

	/**
	 * 商品广告封面（url）
	 */
	public String adPicUrl;
	
	/**
	 * 广告列表
	 */
	public List<AdModel> ads;
	
	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 商品列表
	 */
	public List<ProductModel> productList;
	
}
