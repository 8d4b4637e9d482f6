package com.dordelio.app.util;

import android.content.Context;

public class StatusBarUtil {

    /**
     * Height in px of the system status bar, used as top padding under a translucent status bar;
     * 0 if the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
