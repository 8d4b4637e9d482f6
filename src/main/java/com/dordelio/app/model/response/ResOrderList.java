package com.dordelio.app.model.response;

import com.dordelio.app.model.OrderModel;

import java.util.List;

/**
 * 订单列表响应
 */
public class ResOrderList extends ResBase {
	
	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 订单列表
	 */
	public List<OrderModel> orderList;
	
}
