/*
 * Request body for creating an order: customer id, shop code, product id, appointment time and a
 * ChildIds string, on top of the common HJBody fields, each readable and replaceable.
 */
package com.dordelio.app.net.request;

public class HJCreateOrderBody extends HJBody {
    String CustomerId;
    String ShopCode;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public String getChildIds() {
        return ChildIds;
    }

    public void setChildIds(String childIds) {
        ChildIds = childIds;
    }

    int ProductId;
    /**
     * Kept as a plain String; this class does no date parsing or validation.
     */
    String AppointmentTime;
    /**
     * A single String rather than a collection, so several ids must already be combined by the
     * caller; it is sent as given.
     */
    String ChildIds;

    public HJCreateOrderBody(String cityName, int versionNumber, String customerId, String shopCode, int productId, String appointmentTime, String childIds) {
        super(cityName, versionNumber);
        CustomerId = customerId;
        ShopCode = shopCode;
        ProductId = productId;
        AppointmentTime = appointmentTime;
        ChildIds = childIds;
    }
}
