// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.model.CameraPosition): where the map looks.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
