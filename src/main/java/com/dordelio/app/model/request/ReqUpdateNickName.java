/*
 * Request body holding the customer code and the new customer name.
 */
package com.dordelio.app.model.request;

public class ReqUpdateNickName extends ReqBase {

    String customerCode;
    String customerName;

    public ReqUpdateNickName(String customerCode,String customerName){
        this.customerCode = customerCode;
        this.customerName = customerName;
    }
}
