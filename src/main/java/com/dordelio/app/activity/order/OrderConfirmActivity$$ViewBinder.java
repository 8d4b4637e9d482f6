/*
 * Binds the order confirmation screen's views to its activity. bind looks up each required view by
 * resource id on the source through the Finder, casts it to the type of the matching target field
 * and assigns it. It then puts a debounced click listener on the submit view that calls
 * target.onClick(). unbind sets the same fields back to null, but it does not remove that click
 * listener.
 */
package com.dordelio.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class OrderConfirmActivity$$ViewBinder<T extends com.dordelio.app.activity.order.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source. The description string names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivProduct, "field 'ivProduct'");
    target.ivProduct = finder.castView(view, R.id.ivProduct, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvProductPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvProductPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvOrderTotalMoney, "field 'tvOrderTotalMoney'");
    target.tvOrderTotalMoney = finder.castView(view, R.id.tvOrderTotalMoney, "field 'tvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.rdoAmmount, "field 'rdoAmmount'");
    target.rdoAmmount = finder.castView(view, R.id.rdoAmmount, "field 'rdoAmmount'");
    view = finder.findRequiredView(source, R.id.rdoAlipay, "field 'rdoAlipay'");
    target.rdoAlipay = finder.castView(view, R.id.rdoAlipay, "field 'rdoAlipay'");
    view = finder.findRequiredView(source, R.id.rdoWxPay, "field 'rdoWxPay'");
    target.rdoWxPay = finder.castView(view, R.id.rdoWxPay, "field 'rdoWxPay'");
    view = finder.findRequiredView(source, R.id.rdoGroup, "field 'rdoGroup'");
    target.rdoGroup = finder.castView(view, R.id.rdoGroup, "field 'rdoGroup'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // tvSubmit is not kept in a field. It is looked up only to attach the click handler, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap on submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears every view field that bind assigned, so the activity stops holding its views. The
   * submit listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvShopName = null;
    target.tvAddress = null;
    target.ivProduct = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvOrderTotalMoney = null;
    target.rdoAmmount = null;
    target.rdoAlipay = null;
    target.rdoWxPay = null;
    target.rdoGroup = null;
    target.scrollView = null;
  }
}
