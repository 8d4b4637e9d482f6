/*
 * Serializable location suggestion: area and city codes and names, district, a key string, and
 * latitude and longitude.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class SuggestModel implements Serializable {
    public String AdCode;
    public String AdName;
    public String CityCode;
    public String city;
    public String district;
    public String key;
    public double lat;
    public double lng;
}
