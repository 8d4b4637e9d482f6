/*
 * Request body describing the device: imei, screen size, phone number, network type, service
 * provider, system level and handset type, each read through ScreenUtil with the application
 * context.
 */
package com.dordelio.app.model.request;

import com.dordelio.app.HJApplication;
import com.dordelio.app.util.ScreenUtil;

public class ReqBasicConfig extends ReqBase {
    String phone = "";
    String imei;
    String network;
    String serviceProvider;
    String screen;
    String level;
    String hstype;

    public ReqBasicConfig() {
        imei = ScreenUtil.getImei(HJApplication.getContext());
        // Screen is built as width*height, for example 1080 and 1920 give "1080*1920".
        screen = ScreenUtil.getScreenWidth(HJApplication.getContext())+"*"+ScreenUtil.getScreenHeight(HJApplication.getContext());
        // Overwrites the "" initial value of phone with whatever ScreenUtil returns.
        phone = ScreenUtil.getPhoneNumber(HJApplication.getContext());
        network = ScreenUtil.getNetworkType(HJApplication.getContext());
        serviceProvider = ScreenUtil.getServiceProvider(HJApplication.getContext());
        level = ScreenUtil.getSystemLevel();
        hstype = ScreenUtil.getHandsetType();
    }
}
