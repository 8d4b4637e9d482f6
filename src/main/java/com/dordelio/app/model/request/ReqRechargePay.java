/*
 * Request body to pay for a recharge card: card id, int payment code, customer code and a
 * reference phone string, each stored without checks.
 */
package com.dordelio.app.model.request;

public class ReqRechargePay extends ReqBase {
    int VmCardId;
    int PayType;
    String CustomerCode;
    String ReferencePhone;

    public ReqRechargePay(int VmCardId, int PayType,String CustomerCode,String ReferencePhone) {
        this.VmCardId = VmCardId;
        this.PayType = PayType;
        this.CustomerCode = CustomerCode;
        this.ReferencePhone = ReferencePhone;
    }

}
