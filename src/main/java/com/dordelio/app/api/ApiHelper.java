package com.dordelio.app.api;

import okhttp3.MediaType;

import android.graphics.Typeface;

import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.SpUtil;

public class ApiHelper
{
    public final static MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    private static Typeface typeface;

    /**
     * The url is appended directly after the base address, so it should not begin with "/" or the
     * path gets a double slash. params is sent as its GsonUtil JSON text.
     */
    public static com.zhy.http.okhttp.builder.PostStringBuilder postRequest(String url, Object params)
    {
        return  com.zhy.http.okhttp.OkHttpUtils.postString()
                .url(System.getProperty("dordelio.server", "https://api.carcare.example/") + url)
                .mediaType(JSON_MEDIA_TYPE)
                .content(GsonUtil.toJson(params));
    }

    // Second name of postRequest, used by the login and shop list screens.
    public static com.zhy.http.okhttp.builder.PostStringBuilder request(String url, Object params)
    {
        return postRequest(url, params);
    }

    public static Typeface getDefaultTypeface()
    {
        // Typeface.DEFAULT is cached on the first call, and every later call returns that same
        // instance.
        return typeface != null ? typeface : (typeface = Typeface.DEFAULT);
    }

    // Prefers the real location and falls back to the stored one when it is 0.
    public static double getLongitude()
    {
        // Stored values must be numeric text, or parseDouble throws. A real reading of exactly 0
        // counts as missing.
        double lng = Double.parseDouble(SpUtil.getString("lng_real", "0"));
        if (lng == 0)
        {
            lng = Double.parseDouble(SpUtil.getString("lng", "0"));
        }
        return lng;
    }

    // Prefers the real location and falls back to the stored one when it is 0.
    public static double getLatitude()
    {
        double lat = Double.parseDouble(SpUtil.getString("lat_real", "0"));
        if (lat == 0)
        {
            lat = Double.parseDouble(SpUtil.getString("lat", "0"));
        }
        return lat;
    }
}
