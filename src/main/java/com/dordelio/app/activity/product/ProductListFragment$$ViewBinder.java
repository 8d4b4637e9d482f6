/*
 * Connects the fragment to its inflated layout: bind looks up the recycler view and the
 * pull-to-refresh container as required views, casts each to its field's type and stores it, and
 * unbind sets both fields back to null.
 */
package com.dordelio.app.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dordelio.app.R;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshView = finder.castView((View) finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'"), R.id.refreshView, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
  }
}
