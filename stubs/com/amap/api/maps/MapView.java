// Stand-in for AMap 3D map 6.0 (com.amap.api.maps.MapView): a plain view showing a grid, the markers, one info window and the user's position; drag pans.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindow;
    private Marker infoMarker;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xffeeeae2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The bundle is ignored in this stub, unlike AMap's MapView, which restores the saved map
     * state from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    /**
     * Nothing is saved in this stub, unlike AMap's MapView, which writes the map's state into the
     * bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
        markerViews.clear();
    }

    void addMarkerView(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        BitmapDescriptor descriptor = marker.getIcon();
        // A marker without an icon gets an empty ImageView in this stub, unlike AMap, which draws
        // its default marker for it.
        if (descriptor != null && descriptor.getBitmap() != null) icon.setImageBitmap(descriptor.getBitmap());
        else if (descriptor != null && descriptor.getResId() != 0) icon.setImageResource(descriptor.getResId());
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        markerViews.put(marker, icon);
    }

    void removeMarkerView(Marker marker) {
        View icon = markerViews.remove(marker);
        if (icon != null) removeView(icon);
    }

    /** Shows the window above the marker; (null, null) hides it. */
    void showInfoWindow(final Marker marker, View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        infoMarker = marker;
        if (window == null) return;
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.infoWindowClicked(marker);
            }
        });
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private float[] toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, map.zoom);
        return new float[]{
                (float) (AMap.x(point.longitude, scale) - AMap.x(map.target.longitude, scale) + getWidth() / 2.0),
                (float) (AMap.y(point.latitude, scale) - AMap.y(map.target.latitude, scale) + getHeight() / 2.0)};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            if (entry.getKey().getPosition() == null) continue;
            float[] p = toScreen(entry.getKey().getPosition());
            View v = entry.getValue();
            int l = (int) p[0] - v.getMeasuredWidth() / 2, t = (int) p[1] - v.getMeasuredHeight();
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
        if (infoWindow != null && markerViews.containsKey(infoMarker)) {
            View anchor = markerViews.get(infoMarker);
            int l = (anchor.getLeft() + anchor.getRight()) / 2 - infoWindow.getMeasuredWidth() / 2;
            int t = anchor.getTop() - infoWindow.getMeasuredHeight();
            infoWindow.layout(l, t, l + infoWindow.getMeasuredWidth(), t + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256 * Math.pow(2, map.zoom);
        float ox = (float) ((getWidth() / 2.0 - AMap.x(map.target.longitude, scale)) % 256);
        float oy = (float) ((getHeight() / 2.0 - AMap.y(map.target.latitude, scale)) % 256);
        // Only a plain grid is drawn in this stub, not the map tiles that AMap draws.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xffd8d3c8);
        for (float x = ox; x < getWidth(); x += 256) if (x >= 0) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = oy; y < getHeight(); y += 256) if (y >= 0) canvas.drawLine(0, y, getWidth(), y, paint);
        if (map.myLocation != null) {
            float[] p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            float r = 14 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            // Only the style's fill colour is used in this stub; its icon, stroke colour and
            // stroke width are ignored, unlike AMap, which draws them.
            paint.setColor(map.myLocationStyle != null ? map.myLocationStyle.getRadiusFillColor() : 0x440191ff);
            canvas.drawCircle(p[0], p[1], r * 2, paint);
            paint.setColor(0xff0191ff);
            canvas.drawCircle(p[0], p[1], r / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (map.touchListener != null) map.touchListener.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) dragging = true;
                if (dragging) map.moveBy(lastX - ev.getX(), lastY - ev.getY());
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.cameraMoveFinished();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
