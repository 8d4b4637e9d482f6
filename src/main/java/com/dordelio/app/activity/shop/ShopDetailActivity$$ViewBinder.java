/*
 * Connects ShopDetailActivity to its layout: bind looks up each view by id, stores it in the
 * activity's field and hooks the clickable views to the activity's onClick, while unbind clears
 * those fields again. Both methods act on the target passed in, so bind must run after the layout
 * is in place and before the activity touches its views.
 */
package com.dordelio.app.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dordelio.app.R;
import com.dordelio.app.view.TextViewEx;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * fail with an error naming the field or method in the quoted text, rather than leaving a field
   * null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    // castView turns the found View into the field's type and reports the same field name if the
    // view in the layout has another type.
    target.convenientBanner = finder.<ConvenientBanner>castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.<TextViewEx>castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rbScore, "field 'rbScore'");
    target.rbScore = finder.<RatingBar>castView(view, R.id.rbScore, "field 'rbScore'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.<TextViewEx>castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvOrderCount, "field 'tvOrderCount'");
    target.tvOrderCount = finder.<TextViewEx>castView(view, R.id.tvOrderCount, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.<TextViewEx>castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.<TextViewEx>castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvWorkTime, "field 'tvWorkTime'");
    target.tvWorkTime = finder.<TextViewEx>castView(view, R.id.tvWorkTime, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.<TextViewEx>castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The error text names both the field and the onClick method because this one view is stored
    // and also made clickable.
    view = finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = finder.<ImageView>castView(view, R.id.ivCollection, "field 'ivCollection'");
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, so a fast double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.<TextViewEx>castView(view, R.id.tvAll, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The call, comment-row and back views are only wired for clicks, so the activity keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.ivCall, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the 13 fields set in bind so the activity stops referencing its views; the click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.scrollView = null;
    target.tvName = null;
    target.rbScore = null;
    target.tvScore = null;
    target.tvOrderCount = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvWorkTime = null;
    target.tvCommentCount = null;
    target.recyclerView = null;
    target.ivCollection = null;
    target.tvAll = null;
  }
}
