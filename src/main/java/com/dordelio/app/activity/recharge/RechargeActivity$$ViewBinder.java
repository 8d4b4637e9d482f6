/*
 * Binds RechargeActivity's seven view fields and routes taps on the tvPay view to
 * target.onClick(). A missing id or a mismatched view type fails at bind time with the quoted
 * description. unbind nulls the seven fields only.
 */
package com.dordelio.app.activity.recharge;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.RadioButtonEx;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titlebar = finder.castView((View) finder.findRequiredView(
                source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
        target.tvMoney = finder.castView((View) finder.findRequiredView(
                source, R.id.tvMoney, "field 'tvMoney'"), R.id.tvMoney, "field 'tvMoney'");
        target.tvDes = finder.castView((View) finder.findRequiredView(
                source, R.id.tvDes, "field 'tvDes'"), R.id.tvDes, "field 'tvDes'");
        target.etPhone = finder.castView((View) finder.findRequiredView(
                source, R.id.etPhone, "field 'etPhone'"), R.id.etPhone, "field 'etPhone'");
        target.rdoAlipay = finder.castView((View) finder.findRequiredView(
                source, R.id.rdoAlipay, "field 'rdoAlipay'"), R.id.rdoAlipay, "field 'rdoAlipay'");
        target.rdoWxPay = finder.castView((View) finder.findRequiredView(
                source, R.id.rdoWxPay, "field 'rdoWxPay'"), R.id.rdoWxPay, "field 'rdoWxPay'");
        target.rdoGroup = finder.castView((View) finder.findRequiredView(
                source, R.id.rdoGroup, "field 'rdoGroup'"), R.id.rdoGroup, "field 'rdoGroup'");
        ((View) finder.findRequiredView(source, R.id.tvPay, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick();
                    }
                });
    }

    /**
     * Runs when the activity releases its views. After this the listed fields are null and must
     * not be used.
     */
    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.tvMoney = null;
        target.tvDes = null;
        target.etPhone = null;
        target.rdoAlipay = null;
        target.rdoWxPay = null;
        target.rdoGroup = null;
    }
}
