/*
 * Serializable response with the customer cellphone, service address, product name and price,
 * image URL, order total, customer amount and an int first-pay flag, all read through getters.
 */
package com.dordelio.app.net.response;

import java.io.Serializable;

public class HJOrderConfirmRsponse extends HJResponse implements Serializable {
	public String getCustomerCellphone() {
		return customerCellphone;
	}

	String customerCellphone;
	String serviceAddress;
	String productName;
	float productPrice;
	public String getServiceAddress() {
		return serviceAddress;
	}

	public String getProductName() {
		return productName;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public float getOrderTotalMoney() {
		return orderTotalMoney;
	}

	public float getCustomerAmount() {
		return customerAmount;
	}

	public int getIsFirstPay() {
		return isFirstPay;
	}

	String imageUrl;

	float orderTotalMoney;
	float customerAmount;
	/**
	 * isFirstPay is an int, not a boolean, so callers compare it with a number. It reads as 0
	 * whenever the field is never assigned.
	 */
	int isFirstPay;
}
