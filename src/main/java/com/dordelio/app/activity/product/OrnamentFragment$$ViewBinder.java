/*
 * Binds OrnamentFragment's recycler and refresh views by id from the given source, requiring both,
 * and nulls the two fields again on unbind. Unlike the activity binders, it attaches no click
 * listeners.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class OrnamentFragment$$ViewBinder<T extends com.dordelio.app.activity.product.OrnamentFragment> implements ButterKnife.ViewBinder<T> {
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
