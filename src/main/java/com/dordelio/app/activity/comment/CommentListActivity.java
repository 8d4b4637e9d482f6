/*
 * Shows a shop's comments split into four tabs, each backed by its own CommentListFragment. Each
 * fragment is created up front with a type index from 0 to 3 and the shop code from the "shopcode"
 * extra. tabViews and fragments are parallel lists, so index i pairs a tab with its fragment.
 * selectTab marks that tab and swaps its fragment into the container, and both initViews and tab
 * clicks go through it.
 */
package com.dordelio.app.activity.comment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.view.TabView;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {

    @Bind(R.id.tab1)
    TabView tab1;
    @Bind(R.id.tab2)
    TabView tab2;
    @Bind(R.id.tab3)
    TabView tab3;
    @Bind(R.id.tab4)
    TabView tab4;

    private List<TabView> tabViews = new ArrayList<TabView>();
    private List<CommentListFragment> fragments = new ArrayList<CommentListFragment>();
    @Bind(R.id.titlebar)
    Titlebar titlebar;

    private String shopCode;

    private void selectTab(int index) {
        // Cancels pending requests tagged with this activity before switching. An index outside
        // 0..3 deselects every tab and switches nothing.
        OkHttpUtils.getInstance().cancelTag(this);
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setSelect(true);
                switchFragment(fragments.get(i));
            } else {
                tabViews.get(i).setSelect(false);
            }
        }
    }


    private CommentListFragment currentFragment;

    /**
     * The first call adds and later calls replace, so the container holds one fragment at a time;
     * fragments come from the fragments list and are reused on each switch.
     */
    private void switchFragment(CommentListFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragment, fragment);
        } else {
            //增加新的Fragment
            fragmentTransaction.replace(R.id.fragment, fragment);
        }
        // commitAllowingStateLoss still commits after the activity state has been saved, at the
        // risk that this change is not restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initViews() {
        shopCode = getIntent().getStringExtra("shopcode");

        titlebar.setTitle(getString(R.string.comment_list));
        titlebar.showBackButton();

        tab1.setTabText(getString(R.string.all));
        tab2.setTabText(getString(R.string.good_comment));
        tab3.setTabText(getString(R.string.in_comment));
        tab4.setTabText(getString(R.string.bad_comment));
        tabViews.add(tab1);
        tabViews.add(tab2);
        tabViews.add(tab3);
        tabViews.add(tab4);

        // Type indices 0..3 line up in order with tab1..tab4 and the texts set on them above.
        fragments.add(CommentListFragment.newInstance(0, shopCode));
        fragments.add(CommentListFragment.newInstance(1, shopCode));
        fragments.add(CommentListFragment.newInstance(2, shopCode));
        fragments.add(CommentListFragment.newInstance(3, shopCode));
        // This call must come after both lists are filled, because selectTab indexes into them.
        selectTab(0);
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                selectTab(0);
                break;
            case R.id.tab2:
                selectTab(1);
                break;
            case R.id.tab3:
                selectTab(2);
                break;
            case R.id.tab4:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to its tabs and fragments once it is destroyed.
        tabViews.clear();
        fragments.clear();
    }
}
