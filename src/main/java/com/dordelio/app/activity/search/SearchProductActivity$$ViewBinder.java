/*
 * Binds six views of a SearchProductActivity to its fields: the search box, clear button, history
 * grid, its scroll container, the result list and its refresh container. Clicks on the clear
 * button and on the cancel text both go to the activity's onClick(View), which switches on the
 * clicked view's id. Unbind clears the six fields.
 */
package com.dordelio.app.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class SearchProductActivity$$ViewBinder<T extends com.dordelio.app.activity.search.SearchProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // flDelete is both stored in a field and given a click listener, so its description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.flDelete, "field 'flDelete' and method 'onClick'");
    target.flDelete = finder.castView(view, R.id.flDelete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    // tvCancel gets only the listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.flDelete = null;
    target.gridView = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
