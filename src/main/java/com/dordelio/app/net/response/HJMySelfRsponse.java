/*
 * Serializable response with a nickname, a head image, a customer code and phone, a float account
 * money value and an int collect count, each exposed only through a getter.
 */
package com.dordelio.app.net.response;

import java.io.Serializable;

public class HJMySelfRsponse  extends HJResponse implements Serializable{


	String niceName;

	public String getNiceName() {
		return niceName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public float getMyAccountMoney() {
		return myAccountMoney;
	}

	public int getMyCollect() {
		return myCollect;
	}

	String headImg;
	String customerCode;
	String customerPhone;
	float myAccountMoney;
	int myCollect;
}
