// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.model.LatLng).
package com.amap.api.maps.model;

/**
 * Has no value equality in this stub, unlike AMap's LatLng: two objects with equal coordinates
 * still compare unequal.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
