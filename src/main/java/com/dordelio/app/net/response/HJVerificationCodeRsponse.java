/*
 * Response holding one cellphone string, with a getter and setter.
 */
package com.dordelio.app.net.response;

public class HJVerificationCodeRsponse extends HJResponse {
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	String Cellphone;
}
