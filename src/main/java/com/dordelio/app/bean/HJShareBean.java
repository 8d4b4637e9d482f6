/*
 * Serializable share data holding either a type code, or an order code with the type left at its
 * default of 1.
 */
package com.dordelio.app.bean;

import java.io.Serializable;

/**
 * 分享实体
 */
public  class HJShareBean implements Serializable {
	public  int type=1;
	public HJShareBean(int type) {
		super();
		this.type = type;
	}

	public  String orderCode;

	public HJShareBean(String orderCode) {
		super();
		this.orderCode = orderCode;
	}
}
