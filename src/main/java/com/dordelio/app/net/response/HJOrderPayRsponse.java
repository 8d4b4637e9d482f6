/*
 * Response giving an int pay type, three float amounts (online pay, account pay and customer
 * amount) and a pay serial number string.
 */
package com.dordelio.app.net.response;

public class HJOrderPayRsponse extends HJResponse {
	public int getPayType() {
		return payType;
	}

	public float getOnlinePayAmout() {
		return onlinePayAmout;
	}

	public float getAccountPay() {
		return accountPay;
	}

	public float getCustomerAmout() {
		return customerAmout;
	}

	public String getPaySerialNumber() {
		return paySerialNumber;
	}

	int payType;
	float onlinePayAmout;
	float accountPay;
	float customerAmout;
	String paySerialNumber;
}
