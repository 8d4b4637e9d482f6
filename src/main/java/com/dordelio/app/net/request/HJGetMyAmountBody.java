package com.dordelio.app.net.request;

/**
 * Request body for one page of a customer's amount records, keyed by CustomerCode, plus the common
 * HJBody fields; both values have a getter and setter.
 */
public class HJGetMyAmountBody extends HJBody {
    String CustomerCode;
    int Page;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public HJGetMyAmountBody(String cityName, int versionNumber, String customerCode, int page) {
        super(cityName, versionNumber);
        CustomerCode = customerCode;
        Page = page;
    }
}
