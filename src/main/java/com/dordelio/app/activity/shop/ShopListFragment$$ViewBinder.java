/*
 * Binds the fragment's two view fields: bind looks up each id as a required view in the source and
 * casts it to the field's type, and unbind sets both fields back to null so the fragment no longer
 * holds the views.
 */
package com.dordelio.app.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class ShopListFragment$$ViewBinder<T extends com.dordelio.app.activity.shop.ShopListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
  }
}
