/*
 * Request body adding DIY info: a DiyImage string, customer id, shop code and appointment time, on
 * top of the common HJBody fields, each with a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJDiyInfoAddBody extends HJBody {
    /**
     * Stored as a String with no conversion here, so the caller must supply the image already in
     * text form.
     */
    String DiyImage;
    String CustomerId;
    String ShopCode;
    /**
     * Stored unparsed; no format check happens in this class.
     */
    String AppointmentTime;

    public String getDiyImage() {
        return DiyImage;
    }

    public void setDiyImage(String diyImage) {
        DiyImage = diyImage;
    }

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

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public HJDiyInfoAddBody(String cityName, int versionNumber, String diyImage, String customerId, String shopCode, String appointmentTime) {
        super(cityName, versionNumber);
        DiyImage = diyImage;
        CustomerId = customerId;
        ShopCode = shopCode;
        AppointmentTime = appointmentTime;
    }
}
