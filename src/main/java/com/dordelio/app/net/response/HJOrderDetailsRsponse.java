/*
 * Response describing one order: its state code and text, int flags for pay, show, share, comment,
 * cancel and rebuy, and the customer cellphone and appointment time. It also carries the address,
 * product and shop details, the order total and a list of order records. Every field is read
 * through a getter, and none has a setter.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.OrderRecordVo;

import java.util.List;

public class HJOrderDetailsRsponse extends HJResponse {
	int orderState;
	String orderStateDesc;
	/**
	 * The isCan values are ints, not booleans. Each getter returns the raw number and leaves its
	 * meaning to the caller, and an unset flag reads as 0.
	 */
	int isCanPay;
	int isCanShow;
	int isCanShare;
	int isCanComment;
	int isCanCancel;
	int isCanReBuy;

	public int getOrderState() {
		return orderState;
	}

	public String getOrderStateDesc() {
		return orderStateDesc;
	}

	public int getIsCanPay() {
		return isCanPay;
	}

	public int getIsCanShow() {
		return isCanShow;
	}

	public int getIsCanShare() {
		return isCanShare;
	}

	public int getIsCanComment() {
		return isCanComment;
	}

	public int getIsCanCancel() {
		return isCanCancel;
	}

	public int getIsCanReBuy() {
		return isCanReBuy;
	}

	public String getCoustomerCellphone() {
		return coustomerCellphone;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public String getProductName() {
		return productName;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public float getOrderTotalMoney() {
		return orderTotalMoney;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getShopImageUrl() {
		return shopImageUrl;
	}

	public List<OrderRecordVo> getCusOrderRecordList() {
		return cusOrderRecordList;
	}

	String coustomerCellphone;
	String appointmentTime;
	String serviceAddress;
	String productName;
	float productPrice;
	String productImageUrl;
	float orderTotalMoney;
	String shopName;
	String shopCode;
	String shopImageUrl;
	List<OrderRecordVo> cusOrderRecordList;

}
