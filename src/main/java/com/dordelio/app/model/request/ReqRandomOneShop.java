/*
 * Request body holding a longitude, a latitude and a shop code.
 */
package com.dordelio.app.model.request;

public class ReqRandomOneShop extends ReqBase {
    double lng;
    double lat;
    String shopCode;

    public ReqRandomOneShop(double lng,double lat,String shopCode) {
        this.lng = lng;
        this.lat = lat;
        this.shopCode = shopCode;
    }

}
