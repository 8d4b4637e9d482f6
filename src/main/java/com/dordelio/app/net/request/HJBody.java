/*
 * Base class for every request body, holding city name, source type and client version; subclasses
 * hand city and version to this constructor.
 */
package com.dordelio.app.net.request;

/**
 * 请求报文body体基类
 */

public class HJBody {
    String CityName;
    int FromType;
    int VersionNumber;//当前版本号

    public String getCityName() {
        return CityName;
    }

    public int getFromType() {
        return FromType;
    }

    public int getVersionNumber() {
        return VersionNumber;
    }

    public HJBody(String cityName, int versionNumber) {
        CityName = cityName;
        // FromType is always 1 and has no setter, so no subclass instance sends another value.
        FromType = 1;
        VersionNumber = versionNumber;
    }
}
