/*
 * Wires AdProductActivity to its layout. bind looks up the recycler and refresh views by id, casts
 * them into the activity's fields, and gives the back button a debounced click listener that calls
 * onClick. unbind clears the two view fields. Every id goes through findRequiredView, so binding
 * fails if any of these views is absent.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class AdProductActivity$$ViewBinder<T extends com.dordelio.app.activity.product.AdProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two fields are cleared here; the back button's listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
  }
}
