/*
 * Holds an order id, a customer id and a notice message text.
 */
package com.dordelio.app.model;

public class PushOrderModel {
    public String orderId;
    public String customerId;
    public String noticeMessage;
}
