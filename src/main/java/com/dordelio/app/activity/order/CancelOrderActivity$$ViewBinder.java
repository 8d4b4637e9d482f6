/*
 * Binds CancelOrderActivity's title bar, order-code text and remark field, and routes taps on
 * tvCancel to the activity's onClick. bind finds each required view in the source and casts it
 * into the matching field. unbind sets the same three fields back to null.
 */
package com.dordelio.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.tvOrdercCode, "field 'tvOrdercCode'");
        target.tvOrdercCode = finder.castView(view, R.id.tvOrdercCode, "field 'tvOrdercCode'");
        view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
        // tvCancel is only given a listener and is never stored in a field, so unbind has nothing
        // to clear for it; ButterKnife's debouncing listener ignores rapid repeat taps.
        view = finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick();
            }
        });
    }

    @Override  public void unbind(T target) {
        target.titlebar = null;
        target.tvOrdercCode = null;
        target.etRemark = null;
    }
}
