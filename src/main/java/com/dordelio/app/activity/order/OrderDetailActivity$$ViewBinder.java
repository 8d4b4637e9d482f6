/*
 * Binds every view field of OrderDetailActivity from its layout, routes clicks on eight views to
 * the activity's single onClick, and clears those fields again on unbind. bind does one lookup per
 * view id, casts each result to the declared field type, and for clickable views attaches a
 * debouncing listener that forwards the clicked view so onClick can switch on its id. unbind nulls
 * each field that bind set, so a new @Bind field has to be added to both methods.
 */
package com.dordelio.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

/**
 * Generic over subclasses of the activity so one binder serves any T; it writes the target's
 * fields directly, so those fields cannot be private.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.tvOrderCode, "field 'tvOrderCode'");
        target.tvOrderCode = finder.castView(view, R.id.tvOrderCode, "field 'tvOrderCode'");
        view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
        view = finder.findRequiredView(source, R.id.ivOrderProduct, "field 'ivOrderProduct'");
        target.ivOrderProduct = finder.castView(view, R.id.ivOrderProduct, "field 'ivOrderProduct'");
        view = finder.findRequiredView(source, R.id.tvOrderProductName, "field 'tvOrderProductName'");
        target.tvOrderProductName = finder.castView(view, R.id.tvOrderProductName, "field 'tvOrderProductName'");
        view = finder.findRequiredView(source, R.id.tvOrderProductPrice, "field 'tvOrderProductPrice'");
        target.tvOrderProductPrice = finder.castView(view, R.id.tvOrderProductPrice, "field 'tvOrderProductPrice'");
        view = finder.findRequiredView(source, R.id.tvOrderPrice, "field 'tvOrderPrice'");
        target.tvOrderPrice = finder.castView(view, R.id.tvOrderPrice, "field 'tvOrderPrice'");
        // The description names both the field and the method because this view serves both, and
        // the same view reference is reused for the listener after the cast.
        view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
        target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
        // The debouncing base class drops repeated clicks that arrive before it re-enables itself,
        // so a quick double tap does not open two child screens. doClick passes the original view
        // on so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvShow, "field 'tvShow' and method 'onClick'");
        target.tvShow = finder.castView(view, R.id.tvShow, "field 'tvShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
        target.tvShare = finder.castView(view, R.id.tvShare, "field 'tvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onClick'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvReBuy, "field 'tvReBuy' and method 'onClick'");
        target.tvReBuy = finder.castView(view, R.id.tvReBuy, "field 'tvReBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCancelOrder, "field 'tvCancelOrder' and method 'onClick'");
        target.tvCancelOrder = finder.castView(view, R.id.tvCancelOrder, "field 'tvCancelOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views have no click handler, so only the find-and-cast pair is needed.
        view = finder.findRequiredView(source, R.id.llOrderTrack, "field 'llOrderTrack'");
        target.llOrderTrack = finder.castView(view, R.id.llOrderTrack, "field 'llOrderTrack'");
        view = finder.findRequiredView(source, R.id.llDetail, "field 'llDetail'");
        target.llDetail = finder.castView(view, R.id.llDetail, "field 'llDetail'");
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.tvTechName, "field 'tvTechName'");
        target.tvTechName = finder.castView(view, R.id.tvTechName, "field 'tvTechName'");
        // tvCall is both stored and clickable; the activity's onClick checks the technician phone
        // again before dialing.
        view = finder.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onClick'");
        target.tvCall = finder.castView(view, R.id.tvCall, "field 'tvCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llShop has only a click handler and no field, so it is looked up but never stored, and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.llShop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Drops the activity's references to all 22 views set in bind. The click listeners set in bind
     * are left attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.tvOrderCode = null;
        target.tvOrderStatus = null;
        target.tvPhone = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvShopName = null;
        target.ivOrderProduct = null;
        target.tvOrderProductName = null;
        target.tvOrderProductPrice = null;
        target.tvOrderPrice = null;
        target.tvPay = null;
        target.tvShow = null;
        target.tvShare = null;
        target.tvComment = null;
        target.tvReBuy = null;
        target.tvCancelOrder = null;
        target.llOrderTrack = null;
        target.llDetail = null;
        target.refreshView = null;
        target.tvTechName = null;
        target.tvCall = null;
    }
}
