/*
 * Request body pairing a card code with a customer code.
 */
package com.dordelio.app.model.request;

public class ReqPhysical extends ReqBase {
    String CardCode;
    String CustomerCode;

    public ReqPhysical(String CardCode, String CustomerCode) {
        this.CardCode = CardCode;
        this.CustomerCode = CustomerCode;
    }

}
