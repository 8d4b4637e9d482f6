/*
 * Request body holding only an order code alongside the common HJBody fields, with a getter and
 * setter.
 */
package com.dordelio.app.net.request;

public class HJOrderConfirmBody extends HJBody {
    String OrderCode;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public HJOrderConfirmBody(String cityName, int versionNumber, String orderCode) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
    }
}
