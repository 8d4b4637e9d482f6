package com.dordelio.app.net.request;

/**
 * Request body for a page of a customer's collected items of one CollectType, with coordinates and
 * the common HJBody fields.
 */
public class HJGetMyCollectBody extends HJBody {
    int CollectType;
    String CustomerCode;
    double lng;
    double lat;
    /**
     * Page has no getter or setter, so only the constructor sets it.
     */
    int Page;

    public int getCollectType() {
        return CollectType;
    }

    public void setCollectType(int collectType) {
        CollectType = collectType;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }


    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Parameters arrive lat then lng, the reverse of the field order; both are double, so swapped
     * arguments compile and send the wrong coordinates.
     */
    public HJGetMyCollectBody(String cityName, int versionNumber, int collectType, String customerCode, double lat, double lng, int page) {
        super(cityName, versionNumber);
        CollectType = collectType;
        CustomerCode = customerCode;
        this.lat = lat;
        this.lng = lng;
        Page = page;
    }


}
