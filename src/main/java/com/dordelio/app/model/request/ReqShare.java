/*
 * Request body for sharing an order: order code, customer id and a sharePartal string.
 */
package com.dordelio.app.model.request;

public class ReqShare extends ReqBase {
    String OrderCode;
    String CustomerId;
    int shareType;
    String sharePartal;

    public ReqShare(String orderCode, String customerId, String sharePartal) {
        this.OrderCode = orderCode;
        this.CustomerId = customerId;
        this.sharePartal = sharePartal;
        // shareType is always 1, since no constructor sets another value.
        this.shareType = 1;
    }
}
