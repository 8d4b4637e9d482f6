/*
 * Request body holding a customer code and a page number.
 */
package com.dordelio.app.model.request;

public class ReqCommon extends ReqBase {
    String customerCode;
    int page;

    /**
     * With this constructor, page stays at its default of 0.
     */
    public ReqCommon(String customerCode) {
        this.customerCode = customerCode;
    }
    public ReqCommon(String customerCode,int page) {
        this.customerCode = customerCode;
        this.page = page;
    }

}
