/*
 * Request body to cancel an order, holding the order code and a free-text remark.
 */
package com.dordelio.app.model.request;

public class ReqOrderCancel extends ReqBase {
    String OrderCode;
    String Remark;

    public ReqOrderCancel(String ordercode, String remark) {
        this.OrderCode = ordercode;
        this.Remark = remark;
    }

}
