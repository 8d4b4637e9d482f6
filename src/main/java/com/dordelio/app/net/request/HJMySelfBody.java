package com.dordelio.app.net.request;

/**
 * Request body for the customer's own profile, keyed by customerCode, plus the common HJBody
 * fields.
 */
public class HJMySelfBody extends HJBody {

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Lower-case, unlike CustomerCode elsewhere, so its key differs under Gson's default naming.
     */
    String customerCode;

    public HJMySelfBody(String cityName, int versionNumber,String customerCode) {
        super(cityName, versionNumber);
        this.customerCode = customerCode;
    }
}
