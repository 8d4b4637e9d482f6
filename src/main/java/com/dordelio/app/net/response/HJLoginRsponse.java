/*
 * Response with a customer id, name and cellphone, a face image value and an int account type, all
 * read through getters. Being Serializable, an instance can be stored or passed as a whole.
 */
package com.dordelio.app.net.response;

import java.io.Serializable;

public class HJLoginRsponse  extends HJResponse implements Serializable{


	String customerId;
	String customerName;
	String cellphone;

	public int getAccountType() {
		return accountType;
	}

	int accountType;
	String userFace;

	public String getUserFace() {
		return userFace;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCellphone() {
		return cellphone;
	}

}
