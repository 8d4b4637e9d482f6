/*
 * Response holding a single order code, read through its getter.
 */
package com.dordelio.app.net.response;

public class HJCreateOrderRsponse extends HJResponse {
	public String getOrderCode() {
		return orderCode;
	}

	String orderCode;
}
