/*
 * Request body for one page of shops, with a longitude, a latitude and a sort code.
 */
package com.dordelio.app.model.request;

public class ReqShopList extends ReqBase {
    double lng;
    double lat;
    int sort;
    int page;

    public ReqShopList(double lng,double lat ,int sort,int page) {
        this.lng = lng;
        this.lat = lat;
        this.sort = sort;
        this.page = page;
    }

}
