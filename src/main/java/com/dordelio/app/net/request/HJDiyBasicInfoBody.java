/*
 * Request body for diy/get/diyBasicInfo: the shared city and version fields plus a longitude and
 * latitude.
 */
package com.dordelio.app.net.request;

public class HJDiyBasicInfoBody extends HJBody {
    double lng;
    double lat;

    public HJDiyBasicInfoBody(String cityName, int versionNumber, double lng, double lat) {
        super(cityName, versionNumber);
        this.lng = lng;
        this.lat = lat;
    }
}
