/*
 * Hosts two OrnamentFragment lists, with sort types 0 and 1, behind two tabs that share one
 * container. initViews sets the title and the tab labels, creates both fragments, removes any
 * fragment already in the container and selects the first tab. Each tab switch marks its own tab
 * selected, removes the other tab's fragment and adds its own. Only one of the two fragments is
 * attached at a time, and returning to a tab adds its fragment again.
 */
package com.dordelio.app.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.view.TabView;
import com.dordelio.app.view.Titlebar;

public class OrnamentActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tab1)
    TabView tab1;
    @Bind(R.id.tab2)
    TabView tab2;
    @Bind(R.id.fragment)
    FrameLayout fragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_base;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.shipin));
        firstFragment = OrnamentFragment.newInstance(0);
        secondFragment = OrnamentFragment.newInstance(1);
        tab1.setTabText(getString(R.string.sort_zonghe));
        tab2.setTabText(getString(R.string.sort_sales));
        // A fragment restored after a recreation is not one of the two above, so it is removed.
        removeFragment(getSupportFragmentManager().findFragmentById(R.id.fragment));
        selectTab1();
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

    protected BaseFragment firstFragment;
    protected BaseFragment secondFragment;
    /**
     * Holds the last fragment passed to showFragment; it is assigned even when that fragment is
     * null or already added.
     */
    protected Fragment currentFragment;

    private void showFragment(Fragment fragment) {
        currentFragment = fragment;
        // Skipping a fragment that is already added makes a second tap on the current tab a no-op
        // instead of adding the fragment twice.
        if (fragment == null || fragment.isAdded()) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment, fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    private void selectTab1() {
        tab1.setSelect(true);
        tab2.setSelect(false);
        removeFragment(secondFragment);
        showFragment(firstFragment);
    }

    private void selectTab2() {
        tab2.setSelect(true);
        tab1.setSelect(false);
        removeFragment(firstFragment);
        showFragment(secondFragment);
    }

}
