/*
 * Response holding one reorder code string, read only through its getter.
 */
package com.dordelio.app.net.response;

public class HJOrderConfirmAgianRsponse extends HJResponse {
	public String getReOrderCode() {
		return reOrderCode;
	}

	String reOrderCode;
}
