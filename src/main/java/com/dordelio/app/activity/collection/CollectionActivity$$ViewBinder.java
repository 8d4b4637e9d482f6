/*
 * Connects CollectionActivity to its layout views. bind looks up each view by id in source, casts
 * it to the field's type and stores it on the target, and it routes back-button clicks to the
 * target's onClick. unbind nulls the same three fields.
 */
package com.dordelio.app.activity.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.rdo1, "field 'rdo1'");
    target.rdo1 = (RadioButton) finder.castView(view, R.id.rdo1, "field 'rdo1'");
    view = (View) finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    // tvBack is looked up only to attach a listener, so no field holds it and unbind has nothing
    // to clear for it. ButterKnife's DebouncingOnClickListener filters rapid repeated clicks
    // before calling doClick.
    view = (View) finder.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
