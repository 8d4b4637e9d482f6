/*
 * Request body for one shop's details, with coordinates and customer id plus the common HJBody
 * fields.
 */
package com.dordelio.app.net.request;

public class HJShopDetailsBody extends HJBody {
    String ShopCode;
    double lng;
    double lat;
    String customerId;

    /**
     * Takes lng before lat, the opposite of HJGetMyCollectBody's constructor.
     */
    public HJShopDetailsBody(String cityName, int versionNumber, String shopCode, double lng, double lat, String customerId) {
        super(cityName, versionNumber);
        ShopCode = shopCode;
        this.lng = lng;
        this.lat = lat;
        this.customerId = customerId;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The setters take float and widen into double fields, so a value set here keeps only float
     * precision, e.g. about seven significant digits, while the constructor keeps full double
     * precision.
     */
    public void setLng(float lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
