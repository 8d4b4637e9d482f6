/*
 * Connects the activity to its layout: the radio group, first radio button and search icon are
 * looked up as required views and stored in fields, and clicks on the search icon and back view go
 * to the activity's onClick through debouncing listeners.
 */
package com.dordelio.app.activity.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class ProductOldActivity$$ViewBinder<T extends ProductOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.radioGroup = finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    target.rdo1 = finder.castView((View) finder.findRequiredView(source, R.id.rdo1, "field 'rdo1'"), R.id.rdo1, "field 'rdo1'");
    View view;
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view only gets a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.rdo1 = null;
    target.ivSearch = null;
  }
}
