// Stand-in for AMap location 3.8 (com.amap.api.location.AMapLocationClient): reports a fix taken from settings, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The fix comes from the system properties dordelio.lat, dordelio.lng, dordelio.city and
 * dordelio.address (default: People's Square, Shanghai); with dordelio.location=off every report
 * carries error code 13 (no fix) instead. Reports repeat at the interval unless once is set.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // the next report is queued first, so a stopLocation() inside the listener cancels it
            if (!option.onceLocation) handler.postDelayed(this, Math.max(option.interval, 1000));
            if (listener != null) listener.onLocationChanged(currentLocation());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentLocation() {
        if ("off".equals(System.getProperty("dordelio.location"))) {
            return new AMapLocation(13, "定位失败，未获得位置信息", 0, 0, "", "");
        }
        return new AMapLocation(0, "success",
                Double.parseDouble(System.getProperty("dordelio.lat", "31.2304")),
                Double.parseDouble(System.getProperty("dordelio.lng", "121.4737")),
                System.getProperty("dordelio.city", "上海市"),
                System.getProperty("dordelio.address", "上海市黄浦区人民大道200号"));
    }
}
