package com.dordelio.app.model.response;

/**
 * 充值卡付款响应
 */
public class ResRechargePay extends ResBase {

	/**
	 * 支付流水号
	 */
	public String paySerialNumber;
	
}
