/*
 * Binds ProductActivity's titlebar field to the required view R.id.titlebar in the given source
 * and clears it on unbind; no listeners are attached.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class ProductActivity$$ViewBinder<T extends com.dordelio.app.activity.product.ProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
  }
}
