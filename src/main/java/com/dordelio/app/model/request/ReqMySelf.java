/*
 * Request body holding only a customer code besides the common ReqBase fields.
 */
package com.dordelio.app.model.request;

public class ReqMySelf extends ReqBase {
    String customerCode;

    public ReqMySelf(String customerCode) {
        this.customerCode = customerCode;
    }

}
