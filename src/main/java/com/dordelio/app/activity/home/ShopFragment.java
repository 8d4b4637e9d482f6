/*
 * Builds a two-tab shop list page on TabBaseFragment. The tabs show ShopListFragment types 0 and
 * 1, labelled by distance and by order score. The "from" argument, set through newInstance and
 * read in onCreate, decides whether this page shows its own title bar.
 */
package com.dordelio.app.activity.home;

import android.os.Bundle;
import android.view.View;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.TabBaseFragment;
import com.dordelio.app.activity.shop.ShopListFragment;
import com.dordelio.app.view.TabView;
import com.dordelio.app.view.Titlebar;

public class ShopFragment extends TabBaseFragment {
	/**
	 * 0 shows the title bar with the shop title; any other value hides it.
	 */
	int from = 0;

	public static ShopFragment newInstance(int from) {
		Bundle args = new Bundle();
		args.putInt("from", from);
		ShopFragment fragment = new ShopFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void bindTabs(TabView tab1, TabView tab2) {
		tab1.setTabText(getString(R.string.shop_distance));
		tab2.setTabText(getString(R.string.order_score));
	}

	@Override
	protected void setupTitlebar(Titlebar titlebar) {
		if (from == 0) {
			titlebar.reset();
			titlebar.setTitle(getString(R.string.shop));
		} else titlebar.setVisibility(View.GONE);
	}

	@Override
	protected void initFragments() {
		tabFragment1 = ShopListFragment.newInstance(0);
		tabFragment2 = ShopListFragment.newInstance(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, or without a "from" key, as with a plain constructor, from stays 0
		// and the title bar is shown.
		if (getArguments() != null && getArguments().containsKey("from"))
			from = getArguments().getInt("from", 0);
	}
}
