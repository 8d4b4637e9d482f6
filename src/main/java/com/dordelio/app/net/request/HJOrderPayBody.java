/*
 * Request body paying an order: the order code and a PayType number, plus the common HJBody
 * fields, each with a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJOrderPayBody extends HJBody {
    String OrderCode;
    /**
     * An int code whose allowed values are not checked here.
     */
    int PayType;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public HJOrderPayBody(String cityName, int versionNumber, String orderCode, int payType) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
        PayType = payType;
    }
}
