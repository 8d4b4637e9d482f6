/*
 * Response whose single value is a pay serial number string.
 */
package com.dordelio.app.net.response;

public class HJRechargePayRsponse extends HJResponse {
	public String getPaySerialNumber() {
		return paySerialNumber;
	}

	String paySerialNumber;
}
