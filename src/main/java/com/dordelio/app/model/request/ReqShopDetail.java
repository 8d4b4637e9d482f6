/*
 * Request body for one shop's details, with a customer id and a longitude and latitude.
 */
package com.dordelio.app.model.request;

public class ReqShopDetail extends ReqBase {
    String shopCode;
    String customerId;
    double lng;
    double lat;

    public ReqShopDetail(String shopCode,String customerId,double lng,double lat) {
        this.shopCode = shopCode;
        this.customerId = customerId;
        this.lng = lng;
        this.lat = lat;
    }
}
