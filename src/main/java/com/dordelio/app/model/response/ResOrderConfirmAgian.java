/*
 * Re-order confirmation reply that adds only reOrderCode to ResBase.
 */
package com.dordelio.app.model.response;

/**
 * 重新下单确认页面响应
 */
public class ResOrderConfirmAgian extends ResBase {

	public String reOrderCode;
	
}
