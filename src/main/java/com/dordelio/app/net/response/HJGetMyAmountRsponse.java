/*
 * Response holding a float balance, a list of amount detail entries and a page count. It has no
 * setters, so its public methods only read these values.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.CustomerAmountDetailVo;

import java.util.List;

public class HJGetMyAmountRsponse extends HJResponse {


	float balances;

	public float getBalances() {
		return balances;
	}

	public int getPageCount() {
		return pageCount;
	}

	int pageCount;

	public List<CustomerAmountDetailVo> getCustomerAmountDetail() {
		return customerAmountDetail;
	}

	List<CustomerAmountDetailVo> customerAmountDetail;
}
