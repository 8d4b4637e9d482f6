package com.dordelio.app.model.response;

import com.dordelio.app.model.ImageModel;

import java.util.List;

/**
 * 商品详情响应
 */
public class ResProductDetail extends ResBase {

	/**
	 * 商品名称
	 */
	public String productName;
	
	/**
	 * 商品单价
	 */
	public double productPrice;
	
	/**
	 * 服务时间（小时）
	 */
	public int serviceTime;
	
	/**
	 * 保存时长（天）
	 */
	public int retentionPeriod;
	
	/**
	 * 商品描述
	 */
	public String productDescription;
	
	/**
	 * 商品图片
	 */
	public List<ImageModel> imagesUrl;
	
	/**
	 * 是否收藏
	 */
	public boolean isCollection;
	
	/**
	 * 评论数量
	 */
	public int commentCount;
	
	/**
	 * 购买数量
	 */
	public int buyCount;
	
}
