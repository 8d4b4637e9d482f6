/*
 * Request body carrying a longitude and a latitude, passed in that order.
 */
package com.dordelio.app.model.request;

public class ReqDiyBaseInfo extends ReqBase {
    double lng;
    double lat;

    public ReqDiyBaseInfo(double lng,double lat) {
        this.lng = lng;
        this.lat = lat;
    }

}
