// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.AMap): keeps camera, markers, listeners and the my-location layer that MapView shows.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(31.2304, 121.4737);
    float zoom = 10;
    OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    MyLocationStyle myLocationStyle;
    Location myLocation;
    private LocationSource locationSource;
    private boolean myLocationEnabled, resumed, active;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0, 0);
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker that was added and not removed, whether or not it lies in view. The
        // library lists only the markers on screen.
        return new ArrayList<>(markers);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /**
     * This and setMyLocationType have empty bodies. The library rotates the location marker and
     * applies the location type.
     */
    public void setMyLocationRotateAngle(float angle) {
    }

    public void setMyLocationType(int type) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    /** With a location source set, the map activates it while the map is resumed. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        if (!resumed) active = false;
        updateLocationSource();
    }

    private void updateLocationSource() {
        boolean wanted = myLocationEnabled && resumed && locationSource != null;
        if (wanted && !active) {
            active = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    view.invalidate();
                }
            });
        } else if (!wanted && active) {
            active = false;
            if (locationSource != null) locationSource.deactivate();
        }
    }

    /**
     * The camera jumps to its new position at once rather than animating as it does in the
     * library. onCameraChange fires synchronously, and onCameraChangeFinish fires on the next
     * main-loop pass.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        } else {
            if (update.target != null) target = update.target;
            if (update.zoom != null) zoom = Math.max(3, Math.min(19, update.zoom));
        }
        view.requestLayout();
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(getCameraPosition());
        cameraMoveFinished();
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            Marker marker = new Marker(option, this);
            markers.add(marker);
            added.add(marker);
            view.addMarkerView(marker);
            if (option.getPosition() != null) bounds.include(option.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        return added;
    }

    // ---- called by MapView and Marker ----

    void loaded() {
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    void moveBy(float dx, float dy) {
        double scale = 256 * Math.pow(2, zoom);
        target = new LatLng(lat(y(target.latitude, scale) + dy, scale), lng(x(target.longitude, scale) + dx, scale));
        view.requestLayout();
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(getCameraPosition());
    }

    void cameraMoveFinished() {
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    void markerClicked(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
    }

    void infoWindowClicked(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            android.widget.TextView text = new android.widget.TextView(view.getContext());
            text.setText(marker.getTitle());
            text.setBackgroundColor(0xffffffff);
            text.setPadding(16, 8, 16, 8);
            window = text;
        }
        infoWindowMarker = marker;
        view.showInfoWindow(marker, window);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) return;
        infoWindowMarker = null;
        view.showInfoWindow(null, null);
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    @Override
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        view.removeMarkerView(marker);
    }

    private void fit(LatLngBounds bounds, int padding) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        double x1 = x(bounds.southwest.longitude, 256), x2 = x(bounds.northeast.longitude, 256);
        double y1 = y(bounds.northeast.latitude, 256), y2 = y(bounds.southwest.latitude, 256);
        double zx = Math.log(Math.max(1, w - 2 * padding) / Math.max(x2 - x1, 1e-9)) / Math.log(2);
        double zy = Math.log(Math.max(1, h - 2 * padding) / Math.max(y2 - y1, 1e-9)) / Math.log(2);
        zoom = (float) Math.max(3, Math.min(19, Math.min(zx, zy)));
        target = new LatLng(lat((y1 + y2) / 2, 256), lng((x1 + x2) / 2, 256));
    }

    // Web Mercator: world pixel coordinates for a world `scale` pixels wide.
    static double x(double lng, double scale) {
        return (lng + 180) / 360 * scale;
    }

    static double y(double lat, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    static double lng(double x, double scale) {
        return x / scale * 360 - 180;
    }

    static double lat(double y, double scale) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
    }
}
