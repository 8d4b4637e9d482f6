/*
 * Finds the title bar, list and pull-to-refresh views of a RechargeRecordActivity in the given
 * source and stores them in its fields. Unbind nulls those same three fields.
 */
package com.dordelio.app.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class RechargeRecordActivity$$ViewBinder<T extends com.dordelio.app.activity.recharge.RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so all three ids
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
