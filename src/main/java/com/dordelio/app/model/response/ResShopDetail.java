package com.dordelio.app.model.response;

import com.dordelio.app.model.ImageModel;
import com.dordelio.app.model.ProductModel;

import java.util.List;

/**
 * 商户详情响应
 */
public class ResShopDetail extends ResBase {

	/**
	 * 商户编号
	 */
	public String shopCode;
	
	/**
	 * 商户电话
	 */
	public String shopPhone;
	
	/**
	 * 商户地址
	 */
	public String shopAddress;
	
	/**
	 * 商家图片列表
	 */
	public List<ImageModel> shopImageList;
	
	/**
	 * 商家名称
	 */
	public String shopName;
	
	/**
	 * 商家距离
	 */
	public String distance;
	
	/**
	 * 商家评分
	 */
	public float shopScore;

	/**
	 * 服务时间
	 */
	public String shopServiceTime;
	
	/**
	 * 订单数
	 */
	public String shopOrdersCount;
	
	/**
	 * 随机商品列表
	 */
	public List<ProductModel> randomProductList;
	
	/**
	 * 是否收藏该商铺 0:否 1:是
	 */
	public int isCollect;
	
	/**
	 * 评价数量
	 */
	public int commentCount;
	
}
