/*
 * Binds SettingActivity for ButterKnife. titlebar and tvVersion are found as required views and
 * cast into the target's fields. llScore and llAbout each get a debouncing click listener that
 * passes the clicked view to target.onClick(View), which tells them apart by id. unbind nulls the
 * two fields but leaves both listeners attached.
 */
package com.dordelio.app.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class SettingActivity$$ViewBinder<T extends com.dordelio.app.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.llScore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view variable is reused; llAbout is looked up only to attach its listener and is not
    // stored.
    view = finder.findRequiredView(source, R.id.llAbout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.tvVersion = null;
  }
}
