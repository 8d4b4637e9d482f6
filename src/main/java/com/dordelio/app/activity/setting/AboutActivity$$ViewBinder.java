/*
 * Fills AboutActivity's titlebar and iv fields for ButterKnife by finding each required view by id
 * and casting it to the field's type; unbind sets both back to null.
 */
package com.dordelio.app.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.dordelio.app.R;

public class AboutActivity$$ViewBinder<T extends com.dordelio.app.activity.setting.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.iv = null;
  }
}
