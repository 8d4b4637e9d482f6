// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.UiSettings): the map's control switches, kept only.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * This stub's MapView draws none of these controls and has no rotate or tilt gesture, unlike
     * AMap's.
     */
    boolean myLocationButton, rotateGestures = true, scaleControls, tiltGestures = true, zoomControls = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
