/*
 * Binds a StartActivity to its layout: bind finds the ad image, the progress container, the
 * circular countdown and the two bottom images by id and stores each in the activity, and unbind
 * nulls all five fields.
 */
package com.dordelio.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.CircleProgressView;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once and used both for the field and for the click listener, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.ivAd, "field 'ivAd' and method 'onClick'");
    target.ivAd = finder.castView(view, R.id.ivAd, "field 'ivAd'");
    // Taps on the ad image and on the countdown both reach the same onClick, which tells them
    // apart by view id; debouncing keeps a quick double tap from running it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relProgress = finder.castView((View) finder.findRequiredView(source, R.id.relProgress, "field 'relProgress'"), R.id.relProgress, "field 'relProgress'");
    view = finder.findRequiredView(source, R.id.timeProgress, "field 'timeProgress' and method 'onClick'");
    target.timeProgress = finder.castView(view, R.id.timeProgress, "field 'timeProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivStartBottom = finder.castView((View) finder.findRequiredView(source, R.id.ivStartBottom, "field 'ivStartBottom'"), R.id.ivStartBottom, "field 'ivStartBottom'");
    target.ivAdBottom = finder.castView((View) finder.findRequiredView(source, R.id.ivAdBottom, "field 'ivAdBottom'"), R.id.ivAdBottom, "field 'ivAdBottom'");
  }

  @Override public void unbind(T target) {
    target.ivAd = null;
    target.relProgress = null;
    target.timeProgress = null;
    target.ivStartBottom = null;
    target.ivAdBottom = null;
  }
}
