/*
 * Binds the date screen's title bar, date picker and time picker to its activity by resource id.
 * unbind sets those three fields back to null.
 */
package com.dordelio.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class OrderDateActivity$$ViewBinder<T extends com.dordelio.app.activity.order.OrderDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.datePicker, "field 'datePicker'");
    view = finder.findRequiredView(source, R.id.timePicker, "field 'timePicker'");
    target.timePicker = finder.castView(view, R.id.timePicker, "field 'timePicker'");
  }

  /**
   * Nulls the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.datePicker = null;
    target.timePicker = null;
  }
}
