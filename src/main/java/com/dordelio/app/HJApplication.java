package com.dordelio.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's one Application object (the manifest names APP_, which extends this). The instance is
 * set in onCreate, so getInstance() and getContext() return null before the app has started.
 */
public class HJApplication extends Application {

    private static HJApplication instance;

    public static HJApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The older screens call ImageLoader.getInstance().displayImage without initialising it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
