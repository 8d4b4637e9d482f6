package com.dordelio.app.model.response;

import com.dordelio.app.model.OrderRecordModel;

import java.util.List;

/**
 * 订单详情响应
 */
public class ResOrderDetail extends ResBase {
	
	/**
	 * 商户Code
	 */
	public String shopCode;
	
	/**
	 * 商户图片URL
	 */
	public String shopImageUrl;
	
	/**
	 * 商户名
	 */
	public String shopName;
	
	/**
	 * 订单状态
	 */
	public int orderState;
	
	/**
	 * 订单状态描述
	 */
	public String orderStateDesc;
	
	/**
	 * 商品ID
	 */
	public int productId;
	
	/**
	 * 商品图片URL
	 */
	public String productImageUrl;
	
	/**
	 * 商品名称
	 */
	public String productName;
	
	/**
	 * 商品单价
	 */
	public double productPrice;
	
	/**
	 * 预约时间
	 */
	public String appointmentTime;
	
	/**
	 * 技师姓名
	 */
	public String techName;
	
	/**
	 * 技师电话
	 */
	public String techPhone;
	
	/**
	 * 客户电话
	 */
	public String coustomerCellphone;
	
	/**
	 * 服务地址
	 */
	public String serviceAddress;
	
	/**
	 * 订单总金额
	 */
	public double orderTotalMoney;
	
	/**
	 * 是否可以评价 0:否 1:是
	 */
	public int isCanComment;
	
	/**
	 * 是否可以取消 0:否 1:是
	 */
	public int isCanCancel;
	
	/**
	 * 是否可以分享 0:否 1:是
	 */
	public int isCanShare;
	
	/**
	 * 是否可以付款 0:否 1:是
	 */
	public int isCanPay;
	
	/**
	 * 是否可以再下一单 0:否 1:是
	 */
	public int isCanReBuy;
	
	/**
	 * An int flag next to the isCan* switches. If it is never assigned it stays 0, which cannot be
	 * told apart from an explicit 0.
	 */
	public int isCanShow;
	
	/**
	 * 订单流程记录列表
	 */
	public List<OrderRecordModel> cusOrderRecordList;
	
}
