/*
 * Request body carrying an order code, customer id and appointment time alongside the common
 * HJBody fields, each with a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJOrderConfirmAgianBody extends HJBody {
    String OrderCode;
    String CustomerId;
    /**
     * Sent as a plain String; no date parsing or validation happens here.
     */
    String AppointmentTime;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public HJOrderConfirmAgianBody(String cityName, int versionNumber, String orderCode, String customerId, String appointmentTime) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
        CustomerId = customerId;
        AppointmentTime = appointmentTime;
    }
}
