/*
 * Request body for a customer's collections of one type, together with a latitude and a longitude.
 */
package com.dordelio.app.model.request;

public class ReqMyCollection extends ReqBase {
    int CollectType;
    String CustomerCode;
    double lat;
    double lng;

    /**
     * Takes lat before lng, the reverse of ReqCommonLnglat and ReqDiyBaseInfo.
     */
    public ReqMyCollection(int collecttype,String customercode,double lat,double lng) {
        this.CollectType = collecttype;
        this.CustomerCode = customercode;
        this.lat = lat;
        this.lng = lng;
    }
}
