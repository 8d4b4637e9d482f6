/*
 * Response whose only value is an int cancel result, read through its getter.
 */
package com.dordelio.app.net.response;

public class HJOrderCancelRsponse extends HJResponse {
	public int getOrderCanceResult() {
		return orderCanceResult;
	}

	int orderCanceResult;
}
