package com.dordelio.app.model.response;

import com.dordelio.app.model.RechargeCardModel;

import java.util.List;

/**
 * 充值卡列表获取响应
 */
public class ResRechargeList extends ResBase {
	
	/**
	 * 余额
	 */
	public double balances;
	
	/**
	 * 充值卡列表
	 */
	public List<RechargeCardModel> vmRechargeCardList;
	
}
