/*
 * Connects SuggestSearchActivity to its layout for ButterKnife. bind looks up etSearch and
 * listView as required views and casts them into the target's fields. It also routes clicks on
 * tvBack to target.onClick. unbind nulls only the two fields, so the tvBack listener stays
 * attached to its view.
 */
package com.dordelio.app.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class SuggestSearchActivity$$ViewBinder<T extends com.dordelio.app.activity.search.SuggestSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        // tvBack is looked up only to attach its listener and is never stored on the target.
        view = finder.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.etSearch = null;
        target.listView = null;
    }
}
