/*
 * Two-tab container fragment. inflateView inflates the shared tab layout and binds its views;
 * initData then lets the subclass create its two tab fragments and set up the titlebar and tabs,
 * and opens tab one. A tab click flips the selected marks and swaps the matching child fragment
 * into the frame, tracked in currentFragment.
 */
package com.dordelio.app.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.view.TabView;
import com.dordelio.app.view.Titlebar;

public abstract class TabBaseFragment extends BaseFragment {

	@Bind(R.id.titlebar) Titlebar titlebar;
	@Bind(R.id.tab1) TabView tab1;
	@Bind(R.id.tab2) TabView tab2;
	@Bind(R.id.fragment) FrameLayout fragment;

	/**
	 * Must be set by initFragments, which initData runs before it selects tab one.
	 */
	protected BaseFragment tabFragment1,tabFragment2;
	protected Fragment currentFragment;
	
	private void switchFragment(Fragment baseFragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// The first switch adds into the empty frame, and later switches replace whatever is
		// shown, so the previous tab fragment is removed rather than hidden.
		if (currentFragment == null) {
			ft.add(R.id.fragment, baseFragment);
		} else {
			ft.replace(R.id.fragment, baseFragment);
		}
		// Allows committing after state is saved, at the cost of losing the change if that state
		// is restored.
		ft.commitAllowingStateLoss();
		currentFragment = baseFragment;
	}
	
	@OnClick({R.id.tab1, R.id.tab2})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tab1:
				selectTab1();
				break;
			case R.id.tab2:
				selectTab2();
				break;
		}
	}
	private void selectTab1() {
		tab1.setSelect(true);
		tab2.setSelect(false);
		switchFragment(tabFragment1);
	}
	private void selectTab2() {
		tab2.setSelect(true);
		tab1.setSelect(false);
		switchFragment(tabFragment2);
	}
	
	protected abstract void initFragments();
	protected abstract void setupTitlebar(Titlebar titlebar);
	protected abstract void bindTabs(TabView tab1, TabView tab2);

	@Override
	public void initData() {
		// Fragments must exist before selectTab1 switches to tabFragment1, so this order is
		// required.
		initFragments();
		setupTitlebar(titlebar);
		bindTabs(tab1, tab2);
		selectTab1();
	}
	
	@Override
	public void inflateView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_tab_base, null);
		ButterKnife.bind(this, rootView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
