/*
 * Request body holding a single order code besides the common ReqBase fields.
 */
package com.dordelio.app.model.request;

public class ReqOrderConfirmInfo extends ReqBase {
    String OrderCode;

    public ReqOrderConfirmInfo(String ordercode) {
        this.OrderCode = ordercode;
    }

}
