// Stand-in for AMap search 6.9 (com.amap.api.services.geocoder.GeocodeSearch): reverse geocoding against the place list in core.StubPlaces.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers (code 1000, on the main thread) with the places within the radius, nearest first, or
     * else the nearest place within 50 km; the address is that place's. Farther away: no address.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        List<PoiItem> places = StubPlaces.all();
        Collections.sort(places, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(StubPlaces.distance(query.point, a.getLatLonPoint()),
                        StubPlaces.distance(query.point, b.getLatLonPoint()));
            }
        });
        List<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : places) {
            if (StubPlaces.distance(query.point, item.getLatLonPoint()) <= query.radius) pois.add(item);
        }
        if (pois.isEmpty() && StubPlaces.distance(query.point, places.get(0).getLatLonPoint()) <= 50000) pois.add(places.get(0));
        String address = pois.isEmpty() ? "" : pois.get(0).getCityName() + pois.get(0).getSnippet();
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address, pois));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
