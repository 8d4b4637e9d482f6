/*
 * Request body for recharge info about one VmCardId for a customer, plus the common HJBody fields,
 * with getters and setters for both.
 */
package com.dordelio.app.net.request;

public class HJRechargeInfoBody extends HJBody {
    String CustomerCode;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public int getVmCardId() {
        return VmCardId;
    }

    public void setVmCardId(int vmCardId) {
        VmCardId = vmCardId;
    }

    /**
     * Declared after its accessors, but set by the constructor alongside CustomerCode.
     */
    int VmCardId;

    public HJRechargeInfoBody(String cityName, int versionNumber, String customerCode, int vmCardId) {
        super(cityName, versionNumber);
        CustomerCode = customerCode;
        VmCardId = vmCardId;
    }

}
