package com.dordelio.app.model.response;

/**
 * 下单确认信息获取响应
 */
public class ResOrderConfirmInfo extends ResBase {

	/**
	 * 商户名称
	 */
	public String shopName;
	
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
	 * 图片链接
	 */
	public String imageUrl;
	
	/**
	 * 服务地址
	 */
	public String serviceAddress;
	
	/**
	 * 手机号
	 */
	public String customerCellphone;
	
	/**
	 * 账户余额
	 */
	public double customerAmount;
	
	/**
	 * 总金额
	 */
	public double orderTotalMoney;
	
	/**
	 * 是否可以使用微信支付 0:否 1:是
	 */
	public int canWXpay;
	
	/**
	 * 是否可以使用支付宝支付 0:否 1:是
	 */
	public int canAlipay;
	
	/**
	 * 是否可以使用账户余额支付 0:否 1:是
	 */
	public int canAcountPay;
	
	/**
	 * 是否可以使用账户进行充值 0:否 1:是
	 */
	public int canRecharge;
	
}
