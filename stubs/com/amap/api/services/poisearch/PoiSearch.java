// Stand-in for AMap search 6.9 (com.amap.api.services.poisearch.PoiSearch): keyword search in a city against the place list in core.StubPlaces.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum;

        /**
         * The type argument is ignored in this stub, unlike AMap, which limits results to that POI
         * category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places of the city (either name may lack the 市) whose name, address or district holds the keyword; code 1000, on the main thread. */
    public void searchPOIAsyn() {
        // Matches against the fixed StubPlaces list with no network request, and always reports
        // code 1000, unlike AMap, which queries its online service and can report failure codes.
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : StubPlaces.all()) {
            boolean inCity = query.city.isEmpty() || item.getCityName().contains(query.city) || query.city.contains(item.getCityName());
            boolean matches = !query.keyword.isEmpty() && (item.getTitle().contains(query.keyword)
                    || item.getSnippet().contains(query.keyword) || query.keyword.contains(item.getTitle()));
            if (inCity && matches) found.add(item);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) page.add(found.get(i));
        final PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }
}
