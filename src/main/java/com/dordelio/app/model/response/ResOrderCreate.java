package com.dordelio.app.model.response;

/**
 * 下单响应
 */
public class ResOrderCreate extends ResBase {

	/**
	 * 订单Code
	 */
	public String orderCode;
	
}
