// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.model.BitmapDescriptor): an icon, as a bitmap or a drawable resource.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 for a bitmap icon. */
    public int getResId() {
        return resId;
    }
}
