/*
 * Looks up the title bar, grid list and pull-to-refresh container of the show-product layout as
 * required views, casts each to its field's type and stores it in the activity; unbind sets all
 * three fields back to null.
 */
package com.dordelio.app.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dordelio.app.R;
import com.dordelio.app.view.Titlebar;

public class ShowProductActivity$$ViewBinder<T extends ShowProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titlebar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshView = finder.castView((View) finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'"), R.id.refreshView, "field 'refreshView'");
  }

  /**
   * After this the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
