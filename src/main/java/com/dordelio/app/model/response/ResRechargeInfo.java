package com.dordelio.app.model.response;

/**
 * 充值卡信息获取响应
 * 
 */
public class ResRechargeInfo extends ResBase{
	/** VIM卡ID */
	public int vmCardId;
	/** VIM卡面值 */
	public double vmCardDenomination;
	/** VIM卡描述 */
	public String vmCardDesc;
}
