/*
 * Binds OrnamentActivity's title bar, its two tabs and its fragment container by id, each through
 * findRequiredView. Clicks on both tabs are debounced and routed to the single onClick(View),
 * which receives the clicked view so the activity can branch on its id. unbind clears all four
 * fields.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class OrnamentActivity$$ViewBinder<T extends com.dordelio.app.activity.product.OrnamentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    // This one lookup serves both the tab1 field and its click listener, as the description string
    // names both.
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragment'");
    target.fragment = finder.castView(view, R.id.fragment, "field 'fragment'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.tab1 = null;
    target.tab2 = null;
    target.fragment = null;
  }
}
