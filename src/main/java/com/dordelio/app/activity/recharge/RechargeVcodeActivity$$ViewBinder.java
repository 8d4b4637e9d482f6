/*
 * Binds the title bar and code input of a RechargeVcodeActivity to its fields. Clicks on the
 * commit button go to its onClick through a debouncing listener. Unbind clears the two fields but
 * leaves the listener on the view.
 */
package com.dordelio.app.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class RechargeVcodeActivity$$ViewBinder<T extends com.dordelio.app.activity.recharge.RechargeVcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    // tvCommit is looked up only to attach the click handler, so there is no field for it to
    // clear.
    view = finder.findRequiredView(source, R.id.tvCommit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.etCode = null;
  }
}
