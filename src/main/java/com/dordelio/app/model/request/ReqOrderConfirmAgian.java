/*
 * Request body holding an order code, a customer id and an appointment time kept as a string.
 */
package com.dordelio.app.model.request;

public class ReqOrderConfirmAgian extends ReqBase {
    String OrderCode;
    String CustomerId;
    String AppointmentTime;

    /**
     * The arguments fill OrderCode, CustomerId and AppointmentTime in that order.
     */
    public ReqOrderConfirmAgian(String ordercode, String customerId, String time) {
        this.OrderCode = ordercode;
        this.CustomerId = customerId;
        this.AppointmentTime = time;
    }

}
