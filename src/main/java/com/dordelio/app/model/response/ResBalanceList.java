package com.dordelio.app.model.response;

import com.dordelio.app.model.BalanceDetailModel;

import java.util.List;

/**
 * 获取余额明细响应
 */
public class ResBalanceList extends ResBase {

	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 账户余额
	 */
	public double balances;
	
	/**
	 * 消费明细
	 */
	public List<BalanceDetailModel> customerAmountDetail;
	
}
