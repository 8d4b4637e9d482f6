/*
 * Wires a CommonWebActivity to its views: bind finds the title bar and web view by id and stores
 * them in the activity, and unbind nulls both fields.
 */
package com.dordelio.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dordelio.app.R;
import com.dordelio.app.view.Titlebar;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, naming the field text given.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.titlebar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.webView = null;
  }
}
