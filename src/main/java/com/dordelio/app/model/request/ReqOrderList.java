/*
 * Request body for one page of a customer's orders, filtered by an order state code.
 */
package com.dordelio.app.model.request;

public class ReqOrderList extends ReqBase {
    String CustomerId;
    int Page;
     int OrderState;
    public ReqOrderList(String customerId, int page,int orderState) {
        this.CustomerId = customerId;
        this.Page = page;
        this.OrderState = orderState;
    }
}
