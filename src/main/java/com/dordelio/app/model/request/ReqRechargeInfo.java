/*
 * Request body holding a recharge card id and a customer code.
 */
package com.dordelio.app.model.request;

public class ReqRechargeInfo extends ReqBase {
    int VmCardId;
    String CustomerCode;

    public ReqRechargeInfo(int VmCardId, String CustomerCode) {
        this.VmCardId = VmCardId;
        this.CustomerCode = CustomerCode;
    }

}
