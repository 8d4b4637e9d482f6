/*
 * Profile reply that adds customerCode, niceName, phone, head image, account money and collect
 * count to ResBase.
 */
package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 我的信息获取响应
 */
public class ResMySelf extends ResBase implements Serializable {
	
	public String customerCode;
	public String niceName;
	public String customerPhone;
	public String headImg;
	public double myAccountMoney;
	public int myCollect;
	
}
