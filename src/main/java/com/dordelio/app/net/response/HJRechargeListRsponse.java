/*
 * Response with a float balance and a list of recharge card entries, both read only through
 * getters.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.RechargeCardVo;

import java.util.List;

public class HJRechargeListRsponse extends HJResponse {


	float balances;

	public float getBalances() {
		return balances;
	}

	public List<RechargeCardVo> getVmRechargeCardList() {
		return vmRechargeCardList;
	}

	List<RechargeCardVo> vmRechargeCardList;
}
