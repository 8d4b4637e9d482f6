/*
 * Response with one list of orders and a page count, both read through getters.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.OrderVo;

import java.util.List;

public class HJOrderListRsponse extends HJResponse {

	List<OrderVo> orderList;
	public List<OrderVo> getOrderList() {
		return orderList;
	}

	public int getPageCount() {
		return pageCount;
	}

	int pageCount;
}
