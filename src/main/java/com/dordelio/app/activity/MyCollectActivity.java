/*
 * Shows a user's collected items under two tabs, products and shops, each a fragment built in
 * collect mode and placed in flContext. init takes the fragment manager and opens the product tab.
 * Each tab handler restyles both labels and swaps the fragment only when the current one is not
 * already of that tab's type, so tapping the active tab does nothing. Back closes the screen.
 */
package com.dordelio.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.fragment.ProductFragment_;
import com.dordelio.app.fragment.ShopFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect)
public class MyCollectActivity extends FragmentActivity {

	@ViewById(R.id.tvProduct)
	TextView tvProduct;
	@ViewById(R.id.tvShop)
	TextView tvShop;

	@ViewById(R.id.flContext)
	FrameLayout flContext;

	@ViewById(R.id.ivBack)
	ImageView ivBack;

	@ViewById(R.id.ivSearch)
	ImageView ivSearch;

	FragmentManager manager;
	Fragment mCurrentFragment;

	static final int REQUEST_KEYWORD = 1;

	@AfterViews
	public void init() {
		manager = getSupportFragmentManager();
		onProduct();
	}

	void switchFragmentView(Fragment fragment) {
		FragmentTransaction ft = manager.beginTransaction();
		// The first fragment is added and later ones replace it; none go on the back stack, so
		// Back does not return to the previous tab.
		if (mCurrentFragment == null)
			ft.add(R.id.flContext, fragment);
		else
			ft.replace(R.id.flContext, fragment);
		ft.commit();
		// onProduct and onShop check this field to skip re-selecting the tab already shown.
		mCurrentFragment = fragment;
	}

	@Click(R.id.tvProduct)
	void onProduct() {
		// The null case covers the first call, made from init, before any fragment exists.
		if (mCurrentFragment == null
				|| !(mCurrentFragment instanceof ProductFragment_)) {
			tvProduct.setBackgroundResource(R.drawable.tab_left_selected);
			tvShop.setBackgroundResource(R.drawable.tab_right_normal);
			tvProduct.setTextColor(getResources().getColor(R.color.color_ea68a2));
			tvShop.setTextColor(getResources().getColor(R.color.color_ffffff));
			switchFragmentView(ProductFragment_.builder().isCollect(true)
					.build());
		}
	}

	@Click(R.id.tvShop)
	void onShop() {
		if (mCurrentFragment == null
				|| !(mCurrentFragment instanceof ShopFragment_)) {
			tvProduct.setBackgroundResource(R.drawable.tab_left_normal);
			tvShop.setBackgroundResource(R.drawable.tab_right_selected);
			tvProduct.setTextColor(getResources().getColor(R.color.color_ffffff));
			tvShop.setTextColor(getResources().getColor(R.color.color_ea68a2));
			// Builds the shop fragment with isCollect(true) and HideTilte(true), as passed through
			// its builder.
			switchFragmentView(ShopFragment_.builder().isCollect(true)
					.HideTilte(true).build());
		}
	}

	@Click(R.id.ivBack)
	void onBack() {
		finish();
	}

}
