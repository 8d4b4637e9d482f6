package com.dordelio.app.net.request;

/**
 * Request body for a recharge payment: VmCardId, PayType, CustomerCode and ReferencePhone, plus
 * the common HJBody fields, each readable and replaceable.
 */
public class HJRechargePayBody extends HJBody {

    public int getVmCardId() {
        return VmCardId;
    }

    public void setVmCardId(int vmCardId) {
        VmCardId = vmCardId;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getReferencePhone() {
        return ReferencePhone;
    }

    public void setReferencePhone(String referencePhone) {
        ReferencePhone = referencePhone;
    }

    int VmCardId;
    int PayType;
    String CustomerCode;
    /**
     * Passed through as given; a null or empty value is not replaced with a default here.
     */
    String ReferencePhone;

    /**
     * vmCardId comes before payType and both are int, so swapped arguments still compile.
     */
    public HJRechargePayBody(String cityName, int versionNumber, int vmCardId, int payType, String customerCode, String referencePhone) {
        super(cityName, versionNumber);
        VmCardId = vmCardId;
        PayType = payType;
        CustomerCode = customerCode;
        ReferencePhone = referencePhone;
    }
}
