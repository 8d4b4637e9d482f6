// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): gives out platforms whose shares complete at once.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
