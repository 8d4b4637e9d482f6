/*
 * Lets the user pick a city. On start it runs a single location fix and fills the open city list,
 * from stored config when present or else from the server. A successful fix stores coordinates and
 * address in preferences, sets the city in AppConfig and shows it. A failed fix shows an error,
 * and locationStatus records what kind. Tapping the located city or a list row saves that name and
 * finishes; tapping the error opens app settings when permission is missing, or else retries the
 * fix.
 */
package com.dordelio.app.activity.city;

import okhttp3.Call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dordelio.app.HJApplication;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.CityAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.response.ResOpenCity;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.SpUtil;
import com.dordelio.app.view.NoScrollListView;
import com.dordelio.app.view.TextViewEx;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity{
	
	@Bind(R.id.tvCurrentCity) TextViewEx tvCurrentCity;
	@Bind(R.id.tvLocationError) TextViewEx tvLocationError;
	@Bind(R.id.listView) NoScrollListView listView;

	private AMapLocationClient locationClient;
	private int locationStatus = 0;//0:default,1:success, 2:noPermission, 3:locationError
	private String currentCity = ""; // 当前定位城市
	private List<ResOpenCity.OpenCityModel> cityList = new ArrayList<ResOpenCity.OpenCityModel>();

	/**
	 * An empty name still closes the screen but sets no result, so the caller gets the default
	 * cancelled result.
	 */
	private void finishWithCity(String strCity) {
		if (!TextUtils.isEmpty(strCity)) {
			AppConfig.setCityName(strCity);
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	private void initListView() {
		// The adapter wraps the cityList field itself, so a clicked position maps to the same
		// entry read in the click handler.
		listView.setAdapter(new CityAdapter(this, cityList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finishWithCity(cityList.get(position).cityName);
			}
		});
	}
	
	AMapLocationListener locationListener = new AMapLocationListener() {
		
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			LogUtil.logMessage("city onLocationChanged aMapLocation="+aMapLocation);
			// A null fix is ignored, and the screen stays in its locating state.
			if (aMapLocation == null) {
				return;
			}
			int errCode = aMapLocation.getErrorCode();
			// A non-zero error gives status 3 when online with permission granted, status 2 when
			// online without permission, and status 3 when offline. Example: online with
			// permission denied gives status 2 and the open-settings text.
			if (errCode != 0) {
				tvCurrentCity.setVisibility(View.GONE);
				tvLocationError.setVisibility(View.VISIBLE);
				if (ScreenUtil.isNetworkAvailable(HJApplication.getInstance())) {
					if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
						tvLocationError.setText(R.string.location_error);
						locationStatus = 3;
					} else {
						locationStatus = 2;
						tvLocationError.setText(R.string.setting_location_open);
					}
				} else {
					tvLocationError.setText(getString(R.string.location_lose) + "，" + getString(R.string.no_network));
					locationStatus = 3;
				}
			} else {
				locationStatus = 1;
				// This screen writes both the _real keys and the plain keys with the same fix
				// values.
				SpUtil.putString("lat_real", aMapLocation.getLatitude() + "");
				SpUtil.putString("lng_real", aMapLocation.getLongitude() + "");
				SpUtil.putString("lat", aMapLocation.getLatitude() + "");
				SpUtil.putString("lng", aMapLocation.getLongitude() + "");
				currentCity = aMapLocation.getCity();
				// The located city is saved as the chosen city here, before the user taps it.
				AppConfig.setCityName(currentCity);
				SpUtil.putString("address", aMapLocation.getAddress());
				tvCurrentCity.setText(currentCity);
				tvCurrentCity.setVisibility(View.VISIBLE);
				tvLocationError.setVisibility(View.GONE);
			}
		}
	};
	
	private void startLocation() {
		// The client is built once with high accuracy, single-shot mode and address lookup, so
		// each later call starts another one-off fix.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			AMapLocationClientOption locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(locationListener);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setNeedAddress(true);
			locationOption.setOnceLocation(true);
			locationOption.setWifiActiveScan(true);
			locationClient.setLocationOption(locationOption);
		}
		locationClient.startLocation();
	}
	
	private void loadCityList() {
		LogUtil.logMessage("getCityList");
		ApiHelper.postRequest("basic/openCitys", new ReqBase())
			.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					showNetworkError();
				}
				@Override
				public void onResponse(String response) {
					LogUtil.logMessage("http cityList result=" + response);
					try {
						ResOpenCity resCityList = GsonUtil.fromJson(response, ResOpenCity.class);
						// isFailed 0 marks success; a missing or empty list leaves the list and
						// the cache untouched.
						if (resCityList != null && resCityList.isFailed == 0) {
							List<ResOpenCity.OpenCityModel> newCityList = resCityList.openCitys;
							if(newCityList != null && newCityList.size() > 0) {
								// The list is cached as JSON, so the next visit reads it from
								// AppConfig without a request.
								AppConfig.setOpenCityList(GsonUtil.toJson(newCityList));
								cityList.addAll(newCityList);
								initListView();
							}
						}
					} catch (Exception e) {
						showNetworkError();
					}
				}
			});
	}
	
	public boolean checkPermission(String permission) {
		boolean result = true;
		// Below Android M permissions are granted at install, so result stays true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// If the package lookup fails, the target stays 0 and the PermissionChecker branch is
			// used.
			int targetSdkVersion = 0; 
			try {
				final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				targetSdkVersion = info.applicationInfo.targetSdkVersion; 
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Apps targeting M or later use the runtime check, and older targets go through the
			// support PermissionChecker.
			if (targetSdkVersion >= Build.VERSION_CODES.M) {
				result = checkSelfPermission(permission) == PermissionChecker.PERMISSION_GRANTED; 
			} else { 
				result = PermissionChecker.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED; 
			} 
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the return from the app settings page, so locating is retried whatever the
		// result code is.
		if (requestCode == 1) {
			startLocation();
		}
	}
	
	@OnClick({R.id.tvBack,R.id.tvCurrentCity,R.id.tvLocationError})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvCurrentCity:
				// Only a successful fix with a non-empty city can be picked.
				if (locationStatus == 1 && !TextUtils.isEmpty(currentCity)) {
					finishWithCity(currentCity);
				}
				break;
			case R.id.tvLocationError:
				// Status 2 means the permission is missing, so the user goes to this app's
				// settings page. Any other status retries the fix and shows the locating text.
				if (locationStatus == 2) {
					Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					Uri uri = Uri.parse("package:" + getPackageName());
					intent.setData(uri);
					startActivityForResult(intent, 1);
				} else {
					startLocation();
					tvCurrentCity.setVisibility(View.VISIBLE);
					tvLocationError.setVisibility(View.GONE);
					tvCurrentCity.setText(R.string.location_ing);
				}
				break;
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_city;
	}

	@Override
	public void initViews() {
		tvCurrentCity.setText(R.string.location_ing);
		startLocation();
		com.umeng.analytics.MobclickAgent.onEvent(this,"page_select_city");

		// This local shadows the field. A stored list is copied into the field, and a null one
		// triggers the server fetch instead.
		List<ResOpenCity.OpenCityModel> cityList = AppConfig.getOpenCityList();
		if (cityList != null) {
			this.cityList.addAll(cityList);
			initListView();
		} else {
			loadCityList();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a fix still running and drops the listener, so no late fix reaches this screen.
		if (locationClient != null) {
			locationClient.onDestroy();
		}
	}
	
}
