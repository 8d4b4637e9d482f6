// Stand-in for AMap search 6.9 (com.amap.api.services.core.PoiItem): one place.
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet, cityName, cityCode, adCode, adName;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, LatLonPoint point, String cityName, String cityCode, String adCode, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
