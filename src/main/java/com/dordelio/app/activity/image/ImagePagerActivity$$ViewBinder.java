/*
 * Binds an ImagePagerActivity's pager and page counter into its fields and makes tvBack call the
 * activity's no-argument onClick. bind runs once the content view exists; unbind nulls the two
 * fields and leaves the listener on tvBack.
 */
package com.dordelio.app.activity.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.TextViewEx;

public class ImagePagerActivity$$ViewBinder<T extends ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.tvPage = finder.castView(finder.findRequiredView(source, R.id.tvPage, "field 'tvPage'"), R.id.tvPage, "field 'tvPage'");
    // tvBack is looked up only to attach the listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvPage = null;
  }
}
