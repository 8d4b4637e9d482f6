/*
 * Switches one container between a product fragment, shown with a search icon, and a shop
 * fragment, shown without it. initViews reads the shop code from the intent, creates both
 * fragments once and lets the radio group swap them through switchFragment. The click handler
 * opens product search with the shop code or closes the screen.
 */
package com.dordelio.app.activity.product;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.home.ShopFragment;
import com.dordelio.app.activity.search.SearchProductActivity;

public class ProductOldActivity extends BaseActivity {

	@Bind(R.id.radioGroup)
	RadioGroup radioGroup;
	@Bind(R.id.rdo1)
	RadioButton rdo1;
	@Bind(R.id.ivSearch)
	ImageView ivSearch;

	Fragment currentFragment;
	ShopFragment shopFragment;
	ProductFragment productFragment;
	String shopCode = "";

	/**
	 * The first call adds into the empty container and later calls replace; currentFragment
	 * records whether anything was added yet.
	 */
	private void switchFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		if (currentFragment == null) {
			transaction.add(R.id.fragment, fragment);
		} else {
			transaction.replace(R.id.fragment, fragment);
		}

		transaction.commit();
		currentFragment = fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_product_old;
	}

	@Override
	public void initViews() {
		// Without a shopcode extra, shopCode keeps its empty default and is passed as is to the
		// product fragment and the search screen.
		if(getIntent() != null && getIntent().hasExtra("shopcode")){
			shopCode = getIntent().getStringExtra("shopcode");
		}
		
		shopFragment = ShopFragment.newInstance(1);
		productFragment = ProductFragment.newInstance(shopCode);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdo1:
					ivSearch.setVisibility(View.VISIBLE);
					switchFragment(productFragment);
					break;
				case R.id.rdo2:
					ivSearch.setVisibility(View.GONE);
					switchFragment(shopFragment);
					break;
				}
			}
		});

		// Checked after the listener is attached so the change reaches it and the product tab is
		// shown first.
		rdo1.setChecked(true);
	}

	@OnClick({ R.id.tvBack, R.id.ivSearch })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivSearch:
			Intent intent = new Intent(this, SearchProductActivity.class);
			intent.putExtra("shopcode", shopCode);
			startActivity(intent);
			break;
		case R.id.tvBack:
			finish();
			break;
		}
	}
}
