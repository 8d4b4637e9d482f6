/*
 * Binds the nickname screen's title bar, name field and clear icon by id, and sends clicks on the
 * clear icon through a debouncing listener to the no-argument target.onClick(). unbind nulls the
 * three fields.
 */
package com.dordelio.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class NickNameActivity$$ViewBinder<T extends com.dordelio.app.activity.user.NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.etNiceName, "field 'etNiceName'");
    target.etNiceName = finder.castView(view, R.id.etNiceName, "field 'etNiceName'");
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This click is forwarded without the view, matching the target's parameterless onClick.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.etNiceName = null;
    target.ivDel = null;
  }
}
