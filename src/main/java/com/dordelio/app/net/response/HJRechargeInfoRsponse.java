/*
 * Response holding an int card id, a float denomination and a description string, all read through
 * getters.
 */
package com.dordelio.app.net.response;

public class HJRechargeInfoRsponse extends HJResponse {

	public int getVmCardId() {
		return vmCardId;
	}

	public float getVmCardDenomination() {
		return vmCardDenomination;
	}

	public String getVmCardDesc() {
		return vmCardDesc;
	}

	int vmCardId;
	float vmCardDenomination;
	String vmCardDesc;
}
