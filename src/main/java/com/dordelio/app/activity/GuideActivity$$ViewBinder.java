/*
 * Binds a GuideActivity to its layout: bind stores the indicator row, the main image and the pager
 * found by id in the activity's fields and routes taps on the main image to its onClick, and
 * unbind nulls the three fields.
 */
package com.dordelio.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.llIndicator = finder.castView((View) finder.findRequiredView(source, R.id.llIndicator, "field 'llIndicator'"), R.id.llIndicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.ivMain, "field 'ivMain' and method 'onClick'");
    target.ivMain = finder.castView(view, R.id.ivMain, "field 'ivMain'");
    // DebouncingOnClickListener drops taps that follow too quickly after one already accepted, so
    // onClick and its finish run once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.llIndicator = null;
    target.ivMain = null;
    target.viewPager = null;
  }
}
