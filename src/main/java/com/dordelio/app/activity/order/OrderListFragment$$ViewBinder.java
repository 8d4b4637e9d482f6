/*
 * Wires an OrderListFragment to its layout. bind looks up each required view by id in the given
 * source, casts it where the field type needs it, and stores it on the target's fields. unbind
 * clears the same four fields so the fragment stops holding views. Every lookup is a required one,
 * so the layout must contain all four ids.
 */
package com.dordelio.app.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dordelio.app.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.layoutNodata, "field 'layoutNodata'");
    // layoutNodata is a plain View field, so it is stored without a cast.
    target.layoutNodata = view;
    view = finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.layoutNodata = null;
    target.tvNodata = null;
  }
}
