/*
 * Lets the user pick a place by typing a keyword and returns the chosen place to the caller. Every
 * text change starts an asynchronous POI keyword search, and its results replace the list. At
 * start, if a nonzero latitude is stored, a reverse geocode of the saved position pre-fills the
 * list with nearby POIs. Both callbacks turn each PoiItem that has coordinates into a SuggestModel
 * in the shared suggestions list, which the adapter displays. poiQuery links the two paths: it
 * marks the newest keyword search and, once set, stops nearby results from being added.
 */
package com.dordelio.app.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.SuggestAdapter;
import com.dordelio.app.model.SuggestModel;
import com.dordelio.app.util.SpUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;

import java.util.ArrayList;
import java.util.List;

public class SuggestSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.etSearch)
    EditTextEx etSearch;
    @Bind(R.id.listView)
    ListView listView;

    private GeocodeSearch geocodeSearch;
    private PoiSearch poiSearch;

    private SuggestAdapter adapter;
    /**
     * Handed to the adapter in initViews, and each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SuggestModel> suggestions =new ArrayList<SuggestModel>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest_search;
    }

    @Override
    public void initViews() {
        adapter = new SuggestAdapter(this, suggestions, -1);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including when the field becomes empty, so each keystroke
                // starts a new search with the trimmed text.
                searchPoi(etSearch.getText().toString().trim());
            }
        });

        // Reverse geocoding runs only when the stored "lat" string parses to a nonzero value; with
        // nothing stored, the default "0" skips it. Double.parseDouble throws if the stored value
        // is not a number.
        if (!(Double.parseDouble(SpUtil.getString("lat", "0")) == 0d)) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // Queries around the saved lat/lng with radius 200 and latLonType GeocodeSearch.AMAP;
            // the answer arrives later in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(SpUtil.getString("lat", "0")), Double.parseDouble(SpUtil.getString("lng", "0"))), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @OnClick(R.id.tvBack)
    public void onClick() {
        finish();
    }

    /**
     * Holds the most recent keyword query. onPoiSearched compares each result against it to drop
     * answers to older searches, and onRegeocodeSearched treats a non-null value as a sign that
     * typing has started.
     */
    private PoiSearch.Query poiQuery;

    private void searchPoi(String key) {
        // The search is limited to the stored "cityname", with a fixed default city when none is
        // saved.
        poiQuery = new PoiSearch.Query(key, "", SpUtil.getString("cityname", "上海"));
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0);//设置查询页码

        // A new PoiSearch is made per call, so earlier searches can still answer; the poiQuery
        // comparison filters them out.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 fills the list; any other code is dropped here without a message. Once a
        // typed search has started (poiQuery set), its results own the list and this answer is dropped.
        if (rCode == 1000 && poiQuery == null) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Appends without clearing; no typed search has filled the list yet.
                List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                if (pois != null && pois.size() > 0) {
                    for (int i = 0; i < pois.size(); i++) {
                        PoiItem item = pois.get(i);
                        // POIs without coordinates are skipped, since lat and lng are read from
                        // that point.
                        if (item.getLatLonPoint() != null) {
                            SuggestModel model = new SuggestModel();
                            model.key = item.getTitle();
                            model.district =item.getSnippet();
                            model.lat = item.getLatLonPoint().getLatitude();
                            model.lng = item.getLatLonPoint().getLongitude();
                            model.city = item.getCityName();
                            model.CityCode = item.getCityCode();
                            model.AdCode = item.getAdCode();
                            model.AdName = item.getAdName();
                            suggestions.add(model);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for any query other than the latest one shows no_result and leaves the
                // list untouched.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    List<PoiItem> pois = result.getPois();
                    if (pois != null && pois.size() > 0) {
                        // Old rows are cleared only once the new result has items; an empty result
                        // keeps the previous list and shows no_result.
                        suggestions.clear();
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < pois.size(); i++) {
                            PoiItem item = pois.get(i);
                            // If every POI lacks coordinates, the list ends empty and no message
                            // is shown.
                            if (item.getLatLonPoint() != null) {
                                SuggestModel model = new SuggestModel();
                                model.key = item.getTitle();
                                model.district =item.getSnippet();
                                model.lat = item.getLatLonPoint().getLatitude();
                                model.lng = item.getLatLonPoint().getLongitude();
                                model.city = item.getCityName();
                                model.CityCode = item.getCityCode();
                                model.AdCode = item.getAdCode();
                                model.AdName = item.getAdName();
                                suggestions.add(model);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(R.string.no_result);
                    }
                } else {
                    ToastUtil.show(R.string.no_result);
                }
            } else {
                ToastUtil.show(R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(R.string.error_network_search);
        } else if (rCode == 32) {
            ToastUtil.show(R.string.error_key);
        } else {
            ToastUtil.show(getString(R.string.error_other) + rCode);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SuggestModel model =suggestions.get(position);

        // Rows with latitude exactly 0 are ignored and the screen stays open. Otherwise the model
        // goes back under "obj" with RESULT_OK, which requires SuggestModel to be Serializable or
        // Parcelable.
        if(!(model.lat==0d)) {
            Intent intent=new Intent();
            intent.putExtra("obj", model);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
