/*
 * Shows nearby shops on an AMap map and keeps a header address label in step with the map. When
 * its location layer starts, the map calls activate, which begins a one-shot location fix.
 * onLocationChanged then centres the camera, saves the fix and the city, and calls reverseGeocode.
 * reverseGeocode stores the point as the search centre, asks for an address and loads shops for
 * that point. loadShops replaces the shop list and markers, and each marker's title holds its
 * index into shopModels so the info window and its click can find the shop. A drag ending at least
 * 100 m from the saved centre, an address picked on the search screen, or the locate button start
 * a new load, and the list-mode button lays a ShopListFragment over the map.
 */
package com.dordelio.app.activity.home;

import okhttp3.Call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dordelio.app.HJApplication;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.city.CityActivity;
import com.dordelio.app.activity.search.SuggestSearchActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.activity.shop.ShopListFragment;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ShopModel;
import com.dordelio.app.model.SuggestModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqDiyBaseInfo;
import com.dordelio.app.model.request.ReqShopList;
import com.dordelio.app.model.response.ResDiyBasicInfo;
import com.dordelio.app.model.response.ResShopList;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.SpUtil;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.OneClickOrderMaker;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺地图 Fragment
 */
public class ShopMapFragment extends Fragment implements AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener,
        OneClickOrderMaker.OneClickOrderListener {

    @Bind(R.id.mapView)
    MapView mapView;//高德地图View
    @Bind(R.id.ivShopModel)
    ImageView ivShopModel;//切换 地图列表展示模式的图标
    /**
     * Container that hosts ShopListFragment in list mode. closeShopList clears it and sets it to
     * GONE when the map is shown again.
     */
    @Bind(R.id.fragment)
    FrameLayout fragment;
    @Bind(R.id.tvAddress)
    TextView tvAddress;//当前地址名称
    /**
     * Hidden while a finger is down on the map. It reports taps to onOrderClicked through the
     * listener set in initMap.
     */
    @Bind(R.id.oneClickLayout)
    OneClickOrderMaker oneClickLayout;//一键下单

    private AMap aMap;//高德地图
    /**
     * Set the first time the city picker is opened after a failed fix, so later failures in the
     * same fragment instance don't open it again.
     */
    private boolean cityPickerShown = false;
    private LatLng currentLatLng;
    private int defaultZoom = 12;//初次进入默认地图缩放级别
    private OnLocationChangedListener locationListener;//高德地图当前位置回调
    private AMapLocationClient locationClient;//高德地图 位置客户端
    /**
     * Time in ms of the last accepted locate-button tap. Taps within 2000 ms of it are ignored.
     */
    private long lastClickTime = 0;
    private GeocodeSearch geocodeSearch;//根据高德经纬度搜索结果，反地理编码

    /**
     * shopModels, markers and markerOptions run in parallel: entry i of each is the same shop.
     * Marker i has the title "i", which getInfoWindow and onInfoWindowClick parse back into an
     * index here. loadShops clears all three together.
     */
    private List<ShopModel> shopModels = new ArrayList<>();//地图上展示的店铺
    private List<Marker> markers = new ArrayList<>();//地图上展示的点标
    private ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
    private ShopListFragment shopListFragment;
    /**
     * Starts in map mode. The ivShopModel button toggles it, and closeShopList sets it back.
     */
    private int listMode = LIST_MODE_MAP;
    private static final int LIST_MODE_MAP = 0;//地图模式
    private static final int LIST_MODE_LIST = 1;//列表模式
    /**
     * True at start and after each locate tap. The next marker load fits the camera to the shops
     * once and clears the flag, so later loads from dragging keep the user's zoom.
     */
    private boolean needFitBounds = true;//是否需要调整尺寸
    /**
     * Set on any down, up or cancel in onTouch and cleared in onCameraChangeFinish, so a new
     * address lookup runs only for camera moves that follow a touch.
     */
    private boolean userTouchingMap = false;//用户是否主动触摸了地图

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and kept in rootView. When the fragment's view is recreated,
        // the cached view is returned, so the map and its listeners are set up only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopmap, null);
            ButterKnife.bind(this, rootView);

            // MapView needs onCreate with the saved state before getMap. The fragment's onResume,
            // onPause, onSaveInstanceState and onDestroy forward to it below.
            mapView.onCreate(savedInstanceState);// 初始化地图
            aMap = mapView.getMap();

            // On 4.4 and later, the header is padded by the status bar height so its content sits
            // below the status bar area.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//Build.VERSION_CODES.KITKAT = android 4.4
                rootView.findViewById(R.id.headLayout).setPadding(
                        0, StatusBarUtil.getStatusBarHeight(getActivity().getApplicationContext()), 0, 0);
            }

            // From here on, the map reports start and stop of location through activate and
            // deactivate on this fragment.
            initMyLocation();//初始化 高德地图 当前用户位置展示
            initMap();//初始化高德地图
            bindMapListeners();//绑定高德地图的监听器
        } else {
            // A reused view may still be attached to its previous container. Removing it first
            // avoids the platform's "child already has a parent" error when the fragment manager
            // adds it again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 绑定高德地图的监听器
     */
    private void bindMapListeners() {
        // This fragment implements all four callbacks. Marker clicks toggle info windows, and
        // touch plus camera-finish together drive the drag-to-relookup logic.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /***
     * 初始化高德地图
     */
    private void initMap() {
        // Rotation and tilt are off, so the map stays north-up and flat. initMap runs after
        // initMyLocation, so the false set here overrides the true set there and leaves the
        // built-in locate button hidden. The layout has its own ivLocation button.
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);//不显示展示当前位置地图的风火轮
        settings.setRotateGesturesEnabled(false);//不准旋转
        settings.setScaleControlsEnabled(false);//不显示比例尺
        settings.setTiltGesturesEnabled(false);//不准倾斜
        settings.setZoomControlsEnabled(false);//不展示缩放按钮

        aMap.setInfoWindowAdapter(this);//高德地图显示点标信息
        aMap.setOnInfoWindowClickListener(this);//高德地图点标点击事件
        // Changes only the zoom. The centre is set when the first fix arrives.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(defaultZoom));

        // Reverse geocoding results come back asynchronously to onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(getContext());//初始化 地址搜索 逆地址编码
        geocodeSearch.setOnGeocodeSearchListener(this);//添加 搜索监听器

        oneClickLayout.setOneClickOrderListener(this);//一键下单
    }

    /**
     * 初始化 高德地图 当前用户位置展示
     */
    private void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.parseColor("#880191ff"));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#440191ff"));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The client is created lazily and then reused. deactivate destroys it and nulls the
        // field, so the next start builds a fresh one. Because the once-location option is set,
        // each startLocation yields a single fix through onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
            locationOption.setNeedAddress(true);// 设置是否返回地址信息（默认返回地址信息）
            locationOption.setOnceLocation(true);// 设置是否只定位一次,默认为false
            locationOption.setWifiActiveScan(true);// 设置是否开启wifi扫描
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();// 开始定位
    }

    @OnClick({R.id.addressLayout, R.id.ivShopModel, R.id.ivLocation})
    public void onClick(View view) {
        // Shared handler for the three views bound with click listeners. It dispatches on the view
        // id.
        switch (view.getId()) {
            case R.id.addressLayout://搜索地址  跳转到搜索页面
                // onActivityResult matches request code 10 to read the chosen address.
                startActivityForResult(new Intent(getActivity(), SuggestSearchActivity.class), 10);
                break;
            case R.id.ivShopModel://点击切换 地图展示模式 或 列表展示模式
                // Entering list mode builds a new ShopListFragment in the fragment container over
                // the map. Leaving it goes through closeShopList.
                if (listMode == LIST_MODE_MAP) {
                    listMode = LIST_MODE_LIST;//切换地图开关
                    ivShopModel.setImageResource(R.mipmap.ic_shop_map);

                    shopListFragment = ShopListFragment.newInstance(0);
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment, shopListFragment);
                    ft.commit();
                    fragment.setVisibility(View.VISIBLE);
                } else {
                    closeShopList();
                }
                break;
            case R.id.ivLocation://重新定位 地图上当前位置的风火轮
                // Taps within 2 seconds of the last accepted one are dropped. The timestamp is
                // recorded only after the aMap check passes.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                if (aMap == null) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Makes the next marker load refit the camera around the new position.
                needFitBounds = true;
                // A fresh fix is requested only when a network is available. Either way, the
                // camera is moved at once to the last saved fix.
                if (ScreenUtil.isNetworkAvailable(HJApplication.getInstance())) {
                    startLocation();
                }
                // lat_real and lng_real hold the last successful device fix, written in
                // onLocationChanged. The default "0" parses to 0 and skips the move, as happens
                // before any fix has arrived.
                float latitude = Float.valueOf(SpUtil.getString("lat_real", "0"));
                float longitude = Float.valueOf(SpUtil.getString("lng_real", "0"));
                if (latitude != 0 && longitude != 0) {
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));//移动地图
                }
                // The label shows the locating text until onLocationChanged or onRegeocodeSearched
                // replaces it.
                tvAddress.setText(R.string.location_ing);
                break;
        }
    }

    /**
     * Returns to map mode. Does nothing if already in map mode or if no list fragment exists.
     * Otherwise it restores the list icon, empties the container and hides it so the map is
     * visible again.
     */
    public void closeShopList() {
        if (listMode != LIST_MODE_MAP) {
            if (shopListFragment == null) {
                return;
            }
            listMode = LIST_MODE_MAP;//切换地图开关
            ivShopModel.setImageResource(R.mipmap.ic_shop_list);
            fragment.removeAllViewsInLayout();
            shopListFragment.onDestroy();
            shopListFragment = null;
            fragment.setVisibility(View.GONE);
        }
    }

    /**
     * onActivityResult 地址选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the address search started from addressLayout.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {//返回地址搜索结果
                try {
                    // A missing intent or an extra of another type throws here, and the catch
                    // below logs and ignores it.
                    SuggestModel suggestModel = (SuggestModel) data.getSerializableExtra("obj");
                    if (suggestModel != null) {
                        // Stores the chosen point as the current centre, which
                        // onCameraChangeFinish measures later drags against.
                        SpUtil.putString("lat", "" + suggestModel.lat);
                        SpUtil.putString("lng", "" + suggestModel.lng);
                        tvAddress.setText(suggestModel.key);
                        if (listMode != LIST_MODE_MAP) {
                            if (shopListFragment != null) {
                                shopListFragment.refresh();
                            }
                        }
                        loadShops(suggestModel.lat, suggestModel.lng);
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        } else if (requestCode == 30) {
            // Request 30 is the city picker. An OK result needs no action here. On any other
            // result, if AppConfig still has no city name, the host activity is finished.
            if (resultCode == Activity.RESULT_OK) {

            } else {
                if (TextUtils.isEmpty(AppConfig.getCityName())) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 请求服务器 获取 该经纬度下的  选择店铺
     */
    private void loadShops(final double userlat, final double userlng) {
        // Posts the point to shops/get/shopList, with longitude before latitude in ReqShopList,
        // and rebuilds the markers from the reply. Network errors are ignored, so the current
        // markers stay.
        LogUtil.logMessage("http getShopData");
        ApiHelper.postRequest("shops/get/shopList", new HJReq(new ReqShopList(userlng, userlat, 0, 1)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                LogUtil.logMessage("http result=" + result);
                try {
                    // The reply can arrive after the fragment has left its activity. In that case
                    // it returns before touching views or the map.
                    if (isActivityFinishing()) {
                        return;
                    }
                    ResShopList res = GsonUtil.fromJson(result, ResShopList.class);
                    if (res.isFailed == 0) {
                        // An empty list keeps the previous shops and markers. Only a non-empty
                        // list replaces them.
                        if (res.shopList.size() > 0) {
                            // Old markers are taken off the map before the three parallel lists
                            // are cleared, so no marker is left whose title points into the new
                            // shopModels.
                            for (int i = 0; i < markers.size(); i++) {
                                markers.get(i).remove();//移除历史点标
                                markers.get(i).destroy();
                            }
                            shopModels.clear();
                            markers.clear();
                            markerOptions.clear();

                            shopModels.addAll(res.shopList);
                            addShopMarkers(userlat, userlng);
                        }
                    } else {
                        // A failed reply shows the server's message, if it has one.
                        if (!TextUtils.isEmpty(res.failedMsg)) {
                            ToastUtil.show(res.failedMsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        });
    }

    /**
     * 添加店铺点标
     */
    private void addShopMarkers(double userlat, double userlng) {
        // Each marker icon is a 30 dp ImageView with the shop marker drawable, turned into a
        // bitmap with fromView. Title i is the shop's index in shopModels. addMarkers adds all
        // options in one call, and its returned list becomes markers.
        int size = shopModels.size();
        List<LatLng> latlngs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ShopModel shop = shopModels.get(i);
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtil.dip2px(getContext(), 30), ScreenUtil.dip2px(getContext(), 30)));
            setViewBackground(image, getResources().getDrawable(R.mipmap.ic_shop_marker));

            LatLng latlng = new LatLng(shop.lat, shop.lng);
            latlngs.add(latlng);
            MarkerOptions markerOption = new MarkerOptions()
                    .position(latlng).icon(BitmapDescriptorFactory.fromView(image))
                    .title(i + "");
            markerOptions.add(markerOption);
        }
        markers = aMap.addMarkers(markerOptions, false);

        // Only the first load after start or after a locate tap fits the camera.
        if (needFitBounds) {
            needFitBounds = false;
            fitBounds(latlngs, userlat, userlng);
        }
    }

    /**
     * 地图调整 一次展示多个定位点
     */
    private void fitBounds(List<LatLng> points, double userlat, double userlng) {
        // Starts from inverted extremes so the first point sets all four edges. An empty list
        // would leave them inverted, but addShopMarkers, the only caller, runs only after a
        // non-empty reply.
        double southwestLat = 90;
        double southwestLong = 180;
        double northeastLat = -90;
        double northeastLong = -180;

        int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng point = points.get(i);
            northeastLat = Math.max(northeastLat, point.latitude);
            northeastLong = Math.max(northeastLong, point.longitude);
            southwestLat = Math.min(southwestLat, point.latitude);
            southwestLong = Math.min(southwestLong, point.longitude);
        }

        LatLng northeast = new LatLng(northeastLat, northeastLong);
        LatLng southwest = new LatLng(southwestLat, southwestLong);

        // Makes the box symmetric around the user. Whichever of the north or south edge is farther
        // from userlat is kept, and the opposite corner becomes its mirror through the user point
        // in both latitude and longitude. Example: user (30, 120) and shops (30.2, 120.1) and
        // (29.9, 119.95) give north 0.2 versus south 0.1. So southwest becomes (29.8, 119.9), and
        // the bounds 29.8 to 30.2 and 119.9 to 120.1 are centred on the user.
        double distanceToCenterNorth = northeastLat - userlat;
        double distanceToCenterSouth = userlat - southwestLat;

        if (distanceToCenterNorth > distanceToCenterSouth) {
            southwest = new LatLng(userlat * 2 - northeastLat, userlng * 2 - northeastLong);
        } else {
            northeast = new LatLng(userlat * 2 - southwestLat, userlng * 2 - southwestLong);
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder().include(southwest).include(northeast);
        // Animates to the bounds with 5 px of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 5));
    }

    /**
     * 移动地图视角
     */
    private void moveCamera(CameraUpdate update) {
        aMap.animateCamera(update);
    }

    /**
     * 根据经纬度获取地址信息
     */
    private void reverseGeocode(LatLng latLng) {
        LogUtil.logMessage("shopmap getAddress==" + latLng);
        // Saving the point as lat and lng makes it the new centre that onCameraChangeFinish
        // compares later drags with. The address lookup and the shop load then run side by side:
        // onRegeocodeSearched sets the label, and loadShops sets the markers.
        SpUtil.putString("lat", latLng.latitude + "");
        SpUtil.putString("lng", latLng.longitude + "");
        // Searches within a 200 m radius, with coordinates given in the AMap system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);// 设置异步反地理编码请求

        loadShops(latLng.latitude, latLng.longitude);
    }

    /**
     * The inflated layout, kept by onCreateView across view recreations.
     */
    protected View rootView;

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LogUtil.logMessage("shopmap getInfoWindow" + marker);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_marker_item, null);
        ImageView ivShop = (ImageView) contentView.findViewById(R.id.ivShop);
        TextView tvShopName = (TextView) contentView.findViewById(R.id.tvShopName);
        TextView tvOrderCount = (TextView) contentView.findViewById(R.id.tvOrderCount);
        RatingBar rbScore = (RatingBar) contentView.findViewById(R.id.rbScore);

        // The title is the shop's index set in addShopMarkers. If the list has since shrunk, the
        // window is returned without shop data.
        int markId = Integer.parseInt(marker.getTitle());
        if (shopModels != null && shopModels.size() > markId) {
            ShopModel shop = shopModels.get(markId);
            GlideUtil.loadImageCrossFade(getContext(), shop.imageUrl, ivShop);
            tvShopName.setText(shop.shopName);
            rbScore.setRating(shop.shopScore);
            tvOrderCount.setText(getString(R.string.already_serve) + shop.shopOrdersCount);
        }
        return contentView;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtil.logMessage("shopmap onCameraChangeFinish cameraPosition" + cameraPosition + "  " + userTouchingMap);
        // Only a move that follows a touch counts. The flag is cleared first, so later camera
        // moves are ignored until the next touch.
        if (userTouchingMap) {
            userTouchingMap = false;

            // The centre is the last saved lat and lng. Example: a drag ending 50 m from it does
            // nothing. A drag ending 300 m away shows the locating text, and reverseGeocode looks
            // up the new map centre, saves it and loads shops there.
            LatLng center = new LatLng(Double.valueOf(SpUtil.getString("lat", "0"))
                    , Double.valueOf(SpUtil.getString("lng", "0")));
            float distance = AMapUtils.calculateLineDistance(cameraPosition.target, center);

            if (distance < 100) {//地图视角自己移动的，就不根据地图中心点获取地址

            } else {
                tvAddress.setText(R.string.location_ing);
                reverseGeocode(cameraPosition.target);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the MapView, like the other lifecycle calls.
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        try {
            // Opens the shop's detail screen and logs an analytics event. The index comes from the
            // marker title, as in getInfoWindow. Any exception here, such as from a non-numeric
            // title, is swallowed.
            int markId = Integer.parseInt(marker.getTitle());

            if (shopModels != null && shopModels.size() > markId) {
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "click_map_shop");
                Intent toShopDetail = new Intent(getActivity(), ShopDetailActivity.class);
                toShopDetail.putExtra("shopcode", shopModels.get(markId).shopCode);
                startActivity(toShopDetail);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.logMessage("shopmap onLocationChanged aMapLocation=" + aMapLocation);
        // Fixes can arrive after the activity is gone. Those fixes, and null ones, are dropped.
        if (getActivity() == null || getActivity().isFinishing() || aMapLocation == null) {
            return;
        }
        // A non-zero error code is a failed fix. If no city was ever saved, the city picker
        // (request 30) opens once per fragment instance. The map and label are left as they are.
        if (aMapLocation.getErrorCode() != 0) {
            if (!cityPickerShown && TextUtils.isEmpty(AppConfig.getCityName())) {
                cityPickerShown = true;
                startActivityForResult(new Intent(getActivity(), CityActivity.class), 30);
            }
            return;
        }

        // Passing the fix to the map's listener draws the my-location marker. The listener is null
        // after deactivate.
        if (locationListener != null) {
            locationListener.onLocationChanged(aMapLocation);
        }
        LatLng userlatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        moveCamera(CameraUpdateFactory.changeLatLng(userlatLng));
        currentLatLng = userlatLng;

        // The city and address go to shared storage. The raw fix goes to lat_real and lng_real for
        // the locate button.
        AppConfig.setCityName(aMapLocation.getCity());
        SpUtil.putString("address", aMapLocation.getAddress());

        SpUtil.putString("lat_real", aMapLocation.getLatitude() + "");
        SpUtil.putString("lng_real", aMapLocation.getLongitude() + "");

        tvAddress.setText(aMapLocation.getAddress());
        // reverseGeocode also stores the fix as the search centre and loads shops there.
        reverseGeocode(userlatLng);
    }

    @Override
    public void onMapLoaded() {
        LogUtil.logMessage("shopmap onMapLoaded");
        // If shops arrived before the map finished loading, fits the camera around all of them
        // with 5 px padding. Unlike fitBounds, this ignores the user's position.
        if (aMap != null && shopModels.size() > 0) {
            int size = shopModels.size();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < size; i++) {
                ShopModel shop = shopModels.get(i);
                LatLng latlng = new LatLng(shop.lat, shop.lng);
                boundsBuilder.include(latlng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 5));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window and returns true, so the map treats the click as handled.
        if (aMap != null) {
            if (marker != null) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops and destroys the location client through deactivate.
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        LogUtil.logMessage("shopmap onRegeocodeSearched result=" + result + " code=" + rCode);
        // Only code 1000 is handled as success. The formatted address is shown first, then
        // replaced by the first nearby POI title if there is one. Any failure shows the
        // location-lost text.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                tvAddress.setText("" + result.getRegeocodeAddress().getFormatAddress());

                List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                if (pois != null && pois.size() > 0) {
                    PoiItem poiItem = pois.get(0);
                    LogUtil.logMessage("shopmap poiItem result=" + poiItem);
                    tvAddress.setText("" + poiItem.getTitle());
                }

            } else {
                tvAddress.setText(R.string.location_lose);
            }
        } else {
            tvAddress.setText(R.string.location_lose);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Every down, up or cancel sets userTouchingMap. The one-click button hides while a finger
        // is down and comes back on up or cancel. Move events are not handled.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouchingMap = true;
                oneClickLayout.setClickVisible(false);
                break;
            case MotionEvent.ACTION_UP:
                userTouchingMap = true;
                oneClickLayout.setClickVisible(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                userTouchingMap = true;
                oneClickLayout.setClickVisible(true);
                break;
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        LogUtil.logMessage("shopmap activate");
        locationListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {
        LogUtil.logMessage("shopmap deactivate");
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Callback from the one-click button. Shows a cancelable loader, posts the position from
     * ApiHelper to diy/get/diyBasicInfo, and on success opens the detail screen for the returned
     * shop code.
     */
    @Override
    public void onOrderClicked() {
        ((BaseActivity) getActivity()).showCancelableLoading();
        final double userlat = ApiHelper.getLatitude();
        final double userlng = ApiHelper.getLongitude();
        ApiHelper.postRequest("diy/get/diyBasicInfo", new HJReq(new ReqDiyBaseInfo(userlng, userlat)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Both callbacks skip UI work once the activity is gone. An error dismisses the
                // loader and shows the network error.
                if (!isActivityFinishing()) {
                    ((BaseActivity) getActivity()).dismissLoading();
                    ((BaseActivity) getActivity()).showNetworkError();
                }
            }

            @Override
            public void onResponse(String result) {
                if (!isActivityFinishing()) {
                    try {
                        ((BaseActivity) getActivity()).dismissLoading();
                        LogUtil.logMessage("http result=" + result);
                        ResDiyBasicInfo res = GsonUtil.fromJson(result, ResDiyBasicInfo.class);
                        if (res.isFailed == 0) {
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "click_map_shop_atuo");
                            Intent toShopDetail = new Intent(getActivity(), ShopDetailActivity.class);
                            toShopDetail.putExtra("shopcode", res.shopInfo.shopCode);
                            startActivity(toShopDetail);
                        } else {
                            // Uses the generic network error text when the server gives no
                            // message.
                            ToastUtil.show(TextUtils.isEmpty(res.failedMsg) ? getString(R.string.net_error) : res.failedMsg);
                        }
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
            }
        });
    }

    /**
     * Activity 是否销毁
     */
    private boolean isActivityFinishing() {
        // getActivity is null once the fragment is detached. The async callbacks check this before
        // touching views.
        return (getActivity() == null || getActivity().isFinishing());
    }

    /**
     * 版本兼容：API 16 以下使用 setBackgroundDrawable
     */
    private void setViewBackground(ImageView view, Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }

    }
}
