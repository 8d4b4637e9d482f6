/*
 * Connects a HomeActivity to its layout. bind looks up twelve views by resource id in the source,
 * stores each in the matching field of the target, and gives the four tab containers a click
 * listener that forwards to target.onClick. unbind clears the same twelve fields. bind asks
 * findRequiredView for every id, so the layout must already hold all twelve views when it runs.
 */
package com.dordelio.app.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class HomeActivity$$ViewBinder<T extends com.dordelio.app.activity.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is missing, findRequiredView reports an error instead of returning null. The
    // description string names the field and method in that report.
    view = finder.findRequiredView(source, R.id.llFind, "field 'llFind' and method 'onClick'");
    target.llFind = finder.castView(view, R.id.llFind, "field 'llFind'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handed on, so a quick double tap on a tab reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All four tab listeners call the same onClick, which tells the tabs apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShop, "field 'llShop' and method 'onClick'");
    target.llShop = finder.castView(view, R.id.llShop, "field 'llShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llOrder, "field 'llOrder' and method 'onClick'");
    target.llOrder = finder.castView(view, R.id.llOrder, "field 'llOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMy, "field 'llMy' and method 'onClick'");
    target.llMy = finder.castView(view, R.id.llMy, "field 'llMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The icon and label views get no listener. castView checks each found view against its
    // field's type, ImageView or TextViewEx.
    target.ivFind = finder.castView((View) finder.findRequiredView(source, R.id.ivFind, "field 'ivFind'"), R.id.ivFind, "field 'ivFind'");
    target.tvFind = finder.castView((View) finder.findRequiredView(source, R.id.tvFind, "field 'tvFind'"), R.id.tvFind, "field 'tvFind'");
    target.ivShop = finder.castView((View) finder.findRequiredView(source, R.id.ivShop, "field 'ivShop'"), R.id.ivShop, "field 'ivShop'");
    target.tvShop = finder.castView((View) finder.findRequiredView(source, R.id.tvShop, "field 'tvShop'"), R.id.tvShop, "field 'tvShop'");
    target.ivOrder = finder.castView((View) finder.findRequiredView(source, R.id.ivOrder, "field 'ivOrder'"), R.id.ivOrder, "field 'ivOrder'");
    target.tvOrder = finder.castView((View) finder.findRequiredView(source, R.id.tvOrder, "field 'tvOrder'"), R.id.tvOrder, "field 'tvOrder'");
    target.ivMy = finder.castView((View) finder.findRequiredView(source, R.id.ivMy, "field 'ivMy'"), R.id.ivMy, "field 'ivMy'");
    target.tvMy = finder.castView((View) finder.findRequiredView(source, R.id.tvMy, "field 'tvMy'"), R.id.tvMy, "field 'tvMy'");
  }

  /**
   * Nulls exactly the twelve fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llFind = null;
    target.llShop = null;
    target.llOrder = null;
    target.llMy = null;
    target.ivFind = null;
    target.tvFind = null;
    target.ivShop = null;
    target.tvShop = null;
    target.ivOrder = null;
    target.tvOrder = null;
    target.ivMy = null;
    target.tvMy = null;
  }
}
