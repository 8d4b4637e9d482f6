/*
 * ButterKnife binder for TabView: bind finds tvTitle and line in source and sets them on the
 * target; unbind clears both.
 */
package com.dordelio.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class TabView$$ViewBinder<T extends TabView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so no cast is needed.
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.line = null;
  }
}
