/*
 * Connects the product detail layout to the activity's view fields and sends clicks on four views
 * to its single onClick handler. bind looks up each view by id in the source, casts it into the
 * matching field and, for clickable views, attaches a debouncing listener that forwards to
 * target.onClick. bind must run before the activity reads any field, and unbind sets the ten
 * fields back to null.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks this id, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tvProductPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvProductPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvBuyCount, "field 'tvBuyCount'");
    target.tvBuyCount = finder.castView(view, R.id.tvBuyCount, "field 'tvBuyCount'");
    view = finder.findRequiredView(source, R.id.tvRetentionPeriod, "field 'tvRetentionPeriod'");
    target.tvRetentionPeriod = finder.castView(view, R.id.tvRetentionPeriod, "field 'tvRetentionPeriod'");
    view = finder.findRequiredView(source, R.id.tvProductDes, "field 'tvProductDes'");
    target.tvProductDes = finder.castView(view, R.id.tvProductDes, "field 'tvProductDes'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    // shopView is both stored in a field and given a click listener, so the description names both
    // uses for the error message.
    view = finder.findRequiredView(source, R.id.shopView, "field 'shopView' and method 'onClick'");
    target.shopView = finder.castView(view, R.id.shopView, "field 'shopView'");
    // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = finder.castView(view, R.id.ivCollection, "field 'ivCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // tvBuy and ivBack get only a listener and no field, because the activity never reads them
    // directly.
    view = finder.findRequiredView(source, R.id.tvBuy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners stay on the views, which are released with
    // the layout.
    target.tvName = null;
    target.convenientBanner = null;
    target.tvProductPrice = null;
    target.tvBuyCount = null;
    target.tvRetentionPeriod = null;
    target.tvProductDes = null;
    target.tvTime = null;
    target.shopView = null;
    target.ivCollection = null;
    target.scrollView = null;
  }
}
