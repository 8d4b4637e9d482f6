/*
 * Body of shops/get/randomOneShop: city and version plus a position. Note that the constructor
 * takes longitude before latitude.
 */
package com.dordelio.app.net.request;

public class HJRandomOneShopBody extends HJBody {
    double lng;
    double lat;

    public HJRandomOneShopBody(String cityName, int versionNumber, double lng, double lat) {
        super(cityName, versionNumber);
        this.lng = lng;
        this.lat = lat;
    }
}
