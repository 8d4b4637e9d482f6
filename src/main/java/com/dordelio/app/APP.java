package com.dordelio.app;

import org.androidannotations.annotations.EApplication;

/**
 * Session values of the older screens (filled by LoadingActivity, read by every old request).
 */
@EApplication
public class APP extends HJApplication {
    public String City;
    public int VersionCode;
    public double lat;
    public double lng;
    public int Width;
    public int Height;
    public String IMEI;
    public String PhoneNumber;
    public String ServiceProvider;
    public String NetworkType;
}
