/*
 * Connects ShopMapFragment's layout to the fragment. bind finds each required view by id in source
 * and casts it into the matching field. Views declared with a method also get a debounced click
 * listener, and every such listener forwards to the fragment's single onClick. unbind nulls the
 * view fields so the fragment no longer holds the views, but it leaves the click listeners on
 * them.
 */
package com.dordelio.app.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.dordelio.app.R;
import com.dordelio.app.view.OneClickOrderMaker;

public class ShopMapFragment$$ViewBinder<T extends ShopMapFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment, "field 'fragment'");
        target.fragment = finder.castView(view, R.id.fragment, "field 'fragment'");
        // ivShopModel is both stored in a field and given a click listener, so one lookup serves
        // both. The description string names the field and the method in any missing-view error.
        view = finder.findRequiredView(source, R.id.ivShopModel, "field 'ivShopModel' and method 'onClick'");
        target.ivShopModel = finder.castView(view, R.id.ivShopModel, "field 'ivShopModel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.oneClickLayout, "field 'oneClickLayout'");
        target.oneClickLayout = finder.castView(view, R.id.oneClickLayout, "field 'oneClickLayout'");
        // ivLocation and addressLayout have no field, so only their click listeners are attached.
        view = finder.findRequiredView(source, R.id.ivLocation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addressLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fragment = null;
        target.ivShopModel = null;
        target.tvAddress = null;
        target.mapView = null;
        target.oneClickLayout = null;
    }
}
