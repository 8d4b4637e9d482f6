/*
 * Reply of diy/post/diyInfoAdd: the success flag and message plus the returned orderCode.
 */
package com.dordelio.app.net.response;

public class HJDiyInfoAddRsponse extends HJResponse {
	String orderCode;

	public String getOrderCode() {
		return orderCode;
	}
}
