/*
 * Binds the login screen's views. Each id is looked up as a required view and cast into its field.
 * The five clickable views, ivDel, ivCanPwd, tvLogin, tvGetPassword and tvReg, each get a listener
 * that forwards to target.onClick(v), where the view's id selects the action. unbind nulls all
 * eight fields but does not remove the listeners from the views.
 */
package com.dordelio.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class LoginActivity$$ViewBinder<T extends com.dordelio.app.activity.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    // The description string, which names both the field and the click method tied to this id, is
    // passed to the lookup along with the id.
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ivCanPwd, "field 'ivCanPwd' and method 'onClick'");
    target.ivCanPwd = finder.castView(view, R.id.ivCanPwd, "field 'ivCanPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGetPassword, "field 'tvGetPassword' and method 'onClick'");
    target.tvGetPassword = finder.castView(view, R.id.tvGetPassword, "field 'tvGetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvReg, "field 'tvReg' and method 'onClick'");
    target.tvReg = finder.castView(view, R.id.tvReg, "field 'tvReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // titlebar is bound as a plain field with no click handler.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.ivDel = null;
    target.etPwd = null;
    target.ivCanPwd = null;
    target.tvLogin = null;
    target.tvGetPassword = null;
    target.tvReg = null;
    target.titlebar = null;
  }
}
