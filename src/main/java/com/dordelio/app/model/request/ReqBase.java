/*
 * Common fields for the request bodies: this constructor runs before each subclass constructor, so
 * each body gets the city name, fromType 1 and the app version code.
 */
package com.dordelio.app.model.request;

import android.text.TextUtils;

import com.dordelio.app.HJApplication;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.ScreenUtil;

public class ReqBase {
    private int versionNumber;
    private String cityName;
    private int fromType;

    public ReqBase() {
        cityName = AppConfig.getCityName();
        if(TextUtils.isEmpty(cityName)){
            // Used when AppConfig gives a null or empty city name.
            cityName = "上海市";
        }
        this.fromType = 1;
        this.versionNumber = ScreenUtil.getVersionCode(HJApplication.getContext());
    }
}
