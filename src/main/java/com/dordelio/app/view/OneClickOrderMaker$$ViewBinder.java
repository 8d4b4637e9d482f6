/*
 * ButterKnife binder for OneClickOrderMaker. bind finds the two annotated child views in source,
 * casts them into the target's fields, and routes clicks on oneClickLayout to target.onClick()
 * through a debouncing listener. unbind clears the fields.
 */
package com.dordelio.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class OneClickOrderMaker$$ViewBinder<T extends OneClickOrderMaker> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeftOrder, "field 'ivLeftOrder'");
    target.ivLeftOrder = finder.castView(view, R.id.ivLeftOrder, "field 'ivLeftOrder'");
    view = finder.findRequiredView(source, R.id.clickLayout, "field 'clickLayout'");
    target.clickLayout = finder.castView(view, R.id.clickLayout, "field 'clickLayout'");
    // The description string is used in the error that ButterKnife raises when the required view
    // is missing.
    view = finder.findRequiredView(source, R.id.oneClickLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays on the view.
    target.ivLeftOrder = null;
    target.clickLayout = null;
  }
}
