/*
 * Reads device, package, screen and connection facts through system services and Build. Each
 * method is static, stands alone and needs only a Context, and nothing is cached between calls. A
 * phone value that needs a permission the app lacks comes back as "" rather than an exception.
 * Package lookups fall back to 0 or "" when they fail.
 */
package com.dordelio.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device, screen and network facts for requests and layout. The phone values need
 * READ_PHONE_STATE; without it (or where the system no longer hands them out) they come back "".
 */
public class ScreenUtil {

    /**
     * Names of TelephonyManager.NETWORK_TYPE_* 0..15, as the old LoadingActivity sent them.
     */
    private static final String[] NETWORK_NAMES = {"", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0",
            "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "iDen", "EVDO_B", "LTE", "eHRPD", "HSPA+"};

    /**
     * Looked up on every call instead of being kept, so whichever Context a caller passes is the
     * one used.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            // If the system returns null, that null is passed on unchanged; only a
            // SecurityException becomes "".
            return telephony(context).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getServiceProvider(Context context) {
        // No try here, because reading the SIM operator name needs no permission.
        return telephony(context).getSimOperatorName();
    }

    @SuppressWarnings("MissingPermission")
    public static String getNetworkType(Context context) {
        int type;
        try {
            type = telephony(context).getNetworkType();
        } catch (SecurityException e) {
            return "";
        }
        // Known codes map through the table, so 13 gives "LTE" and 0 gives "". A code outside
        // 0..15, such as 20, comes back as "type:20" instead of failing.
        return type >= 0 && type < NETWORK_NAMES.length ? NETWORK_NAMES[type] : "type:" + type;
    }

    public static String getSystemLevel() {
        // The API level as a string, for example "23".
        return Build.VERSION.SDK;
    }

    public static String getHandsetType() {
        return Build.MODEL;
    }

    /**
     * 0 when the package can't be looked up.
     */
    public static int getVersionCode(Context context) {
        try {
            // The checked NameNotFoundException has to be handled, even though the package looked
            // up is this app's own.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Same lookup as getVersionCode, but a failure yields "" instead of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // In pixels, from the current resources, so width and height swap when the orientation
        // changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // plus 0.5 is 5.0, so the result is 5 instead of 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs the ACCESS_NETWORK_STATE permission. When there is no default network the info is
        // null, which counts as unavailable; a network that is still connecting is not enough.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
