/*
 * Builds the order tab as a TabBaseFragment page titled "my order". Tab 1 shows OrderListFragment
 * type 1 labelled "ordering", and tab 2 shows type 2 labelled "order history". initData adjusts
 * the title bar before handing over to the base class.
 */
package com.dordelio.app.activity.home;

import android.os.Build;
import android.view.View;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.TabBaseFragment;
import com.dordelio.app.activity.order.OrderListFragment;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.view.TabView;
import com.dordelio.app.view.Titlebar;

public class OrderFragment extends TabBaseFragment {
	@Override
	public void initData() {
		// On KitKat and later, the title bar is pushed down by the status bar height before
		// super.initData runs. This matches the translucent status bar that HomeActivity sets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View titlebar = rootView.findViewById(R.id.titlebar);
			titlebar.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity().getApplicationContext()), 0, 0);
		}
		super.initData();
	}

	@Override
	protected void bindTabs(TabView tab1, TabView tab2) {
		tab1.setTabText(getString(R.string.ordering));
		tab2.setTabText(getString(R.string.order_history));
	}

	@Override
	protected void setupTitlebar(Titlebar titlebar) {
		titlebar.reset();
		titlebar.setTitle(getString(R.string.my_order));
	}

	@Override
	protected void initFragments() {
		tabFragment1 = OrderListFragment.newInstance(1);
		tabFragment2 = OrderListFragment.newInstance(2);
	}
}
