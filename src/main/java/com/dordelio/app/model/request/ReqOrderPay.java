/*
 * Request body to pay an order, with the payment method given as an int code.
 */
package com.dordelio.app.model.request;

public class ReqOrderPay extends ReqBase {
    String OrderCode;
    int PayType;

    public ReqOrderPay(String OrderCode, int PayType) {
        this.OrderCode = OrderCode;
        this.PayType = PayType;
    }
}
