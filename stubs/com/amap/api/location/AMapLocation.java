// Stand-in for AMap location 3.8 (com.amap.api.location.AMapLocation): one fix, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo, city, address;

    /**
     * This stub builds each fix through one package-private constructor with the provider fixed to
     * amap, whereas the library fills fields through setters such as setCity.
     */
    AMapLocation(int errorCode, String errorInfo, double lat, double lng, String city, String address) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.address = address;
        setLatitude(lat);
        setLongitude(lng);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", lat=" + getLatitude() + ", lng=" + getLongitude()
                + ", city=" + city + ", address=" + address + "}";
    }
}
