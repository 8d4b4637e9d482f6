/*
 * Binds FindFragment's default image, hot-product section, banner and product list fields, and
 * routes taps on five entry layouts to the fragment's single onClick(View), which tells them apart
 * by view ID. Each lookup is required, so a missing ID fails at bind time with the quoted field or
 * method description. Taps pass through DebouncingOnClickListener, which ignores a second tap
 * arriving while the first is still being handled.
 */
package com.dordelio.app.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dordelio.app.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ivDefault, "field 'ivDefault'");
		target.ivDefault = finder.castView(view, R.id.ivDefault, "field 'ivDefault'");
		view = finder.findRequiredView(source, R.id.layoutHotProduct, "field 'layoutHotProduct'");
		target.layoutHotProduct = finder.castView(view, R.id.layoutHotProduct, "field 'layoutHotProduct'");
		view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
		target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.layoutMeijiaStyle, "method 'onClick'");
		// Each listener hands over the tapped view itself, so onClick can switch on its ID.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layoutShipin, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layoutMiejiaShow, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layoutDiy, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layoutMore, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Only the four fields are cleared; the click listeners stay on their views and still refer to
	 * the target.
	 */
	@Override public void unbind(T target) {
		target.ivDefault = null;
		target.layoutHotProduct = null;
		target.convenientBanner = null;
		target.recyclerView = null;
	}
}
