/*
 * Request body holding only a CustomerCode alongside the common HJBody fields, with a getter and
 * setter.
 */
package com.dordelio.app.net.request;

public class HJRechargeListBody extends HJBody {
    String CustomerCode;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public HJRechargeListBody(String cityName, int versionNumber, String customerCode) {
        super(cityName, versionNumber);
        CustomerCode = customerCode;
    }

}
