package com.dordelio.app.model.response;

import com.dordelio.app.model.ShopModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商户列表响应
 */
public class ResShopList extends ResBase implements Serializable {

	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 商户列表
	 */
	public List<ShopModel> shopList;
	
}
