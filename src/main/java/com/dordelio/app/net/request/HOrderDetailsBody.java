/*
 * Request body that adds one order code to the city name and version handed to the superclass
 * constructor.
 */
package com.dordelio.app.net.request;

public class HOrderDetailsBody extends HJBody {
	public HOrderDetailsBody(String cityName, int version,String orderCode) {
		super(cityName, version);
		OrderCode = orderCode;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	String OrderCode;
}
