/*
 * Binds DiyActivity's title bar, image view, price and description texts and shop view, and sends
 * taps on ivDiy and tvSubmit to the same onClick. bind finds each required view, casts it into its
 * field and attaches debouncing listeners. unbind clears the five stored fields.
 */
package com.dordelio.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class DiyActivity$$ViewBinder<T extends DiyActivity> implements ButterKnife.ViewBinder<T> {
    @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        // ivDiy both fills a field and gets a click listener, so the one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.ivDiy, "field 'ivDiy' and method 'onClick'");
        target.ivDiy = finder.castView(view, R.id.ivDiy, "field 'ivDiy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                // The clicked view is forwarded so DiyActivity.onClick can switch on its id to
                // tell the image tap from the submit tap.
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tvDiyPrice, "field 'tvDiyPrice'");
        target.tvDiyPrice = finder.castView(view, R.id.tvDiyPrice, "field 'tvDiyPrice'");
        view = finder.findRequiredView(source, R.id.tvDiyDes, "field 'tvDiyDes'");
        target.tvDiyDes = finder.castView(view, R.id.tvDiyDes, "field 'tvDiyDes'");
        view = finder.findRequiredView(source, R.id.shopView, "field 'shopView'");
        target.shopView = finder.castView(view, R.id.shopView, "field 'shopView'");
        // tvSubmit only gets a listener and is never stored, so unbind leaves nothing of it to
        // clear.
        view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared here; the listeners set in bind stay on their views.
     */
    @Override  public void unbind(T target) {
        target.titlebar = null;
        target.ivDiy = null;
        target.tvDiyPrice = null;
        target.tvDiyDes = null;
        target.shopView = null;
    }
}
