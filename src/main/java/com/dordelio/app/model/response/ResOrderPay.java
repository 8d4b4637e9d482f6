package com.dordelio.app.model.response;

/**
 * 订单付款相应实体
 * 
 */
public class ResOrderPay extends ResBase{
	/**
	 * 支付流水号
	 */  
	public String paySerialNumber;
	/**
	 * 支付类型
	 */
	public int payType;
	/**
	 * 使用账户余额金额
	 */
	public double customerAmout;
	/**
	 * 需要在线支付金额
	 */
	public double onlinePayAmout;
	/**
	 * 账户支付金额
	 */
	public double accountPay;
}
