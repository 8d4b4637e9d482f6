/*
 * Connects a ShowAddActivity to its views. bind looks up the title bar, title field and image view
 * by id, casts them into the target's fields, and gives the image view a click listener that calls
 * the activity's onClick. unbind clears the three fields. Every lookup is required, so the layout
 * must contain all three ids.
 */
package com.dordelio.app.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.Titlebar;

public class ShowAddActivity$$ViewBinder<T extends ShowAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.ivShow, "field 'ivShow' and method 'onClick'");
    target.ivShow = finder.castView(view, R.id.ivShow, "field 'ivShow'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.etTitle = null;
    target.ivShow = null;
  }
}
