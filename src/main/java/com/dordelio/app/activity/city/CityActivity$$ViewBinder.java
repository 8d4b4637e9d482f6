/*
 * Connects CityActivity's current city, location error and list fields to their views, and sends
 * clicks on those two labels and on the back button to its onClick. The back button is only
 * listened to and never stored, so unbind clears just the three fields.
 */
package com.dordelio.app.activity.city;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCurrentCity, "field 'tvCurrentCity' and method 'onClick'");
    target.tvCurrentCity = finder.castView(view, R.id.tvCurrentCity, "field 'tvCurrentCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLocationError, "field 'tvLocationError' and method 'onClick'");
    target.tvLocationError = finder.castView(view, R.id.tvLocationError, "field 'tvLocationError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // tvBack has no field; only its click is wired.
    view = finder.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCurrentCity = null;
    target.tvLocationError = null;
    target.listView = null;
  }
}
