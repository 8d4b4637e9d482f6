/*
 * Binds a UserFragment's views from its inflated layout. It looks up each required view by id,
 * stores six of them in the fragment's fields, and attaches a debouncing click listener to nine
 * views. Every listener forwards to the fragment's single onClick(View), which then branches on
 * the view id. bind must run after the layout exists, and the fragment calls it right after
 * inflating. unbind clears the six stored fields but leaves the listeners attached to the views.
 */
package com.dordelio.app.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.TextViewEx;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, so a layout without the
    // view fails with a message naming what needed it.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the target
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tvUserName is only stored and gets no click listener.
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvMyAmount = finder.castView(finder.findRequiredView(source, R.id.tvMyAmount, "field 'tvMyAmount'"), R.id.tvMyAmount, "field 'tvMyAmount'");
    target.tvMyCollect = finder.castView(finder.findRequiredView(source, R.id.tvMyCollect, "field 'tvMyCollect'"), R.id.tvMyCollect, "field 'tvMyCollect'");
    view = finder.findRequiredView(source, R.id.llSetting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.llSetting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The fragment declares no fields for these rows, so they are looked up only to attach the
    // click listener.
    view = finder.findRequiredView(source, R.id.llMyAmount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyCollect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTell, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llRecharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llRechargeCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six stored fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvUserName = null;
    target.tvLogin = null;
    target.tvMyAmount = null;
    target.tvMyCollect = null;
    target.llSetting = null;
  }
}
