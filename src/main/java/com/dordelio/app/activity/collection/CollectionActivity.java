package com.dordelio.app.activity.collection;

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
import com.dordelio.app.activity.product.ProductListFragment;
import com.dordelio.app.activity.shop.ShopListFragment;

/**
 * Shows either saved products or saved shops in one container, switched by the radio group.
 */
public class CollectionActivity extends BaseActivity {

    @Bind(R.id.ivSearch)
    ImageView ivSearch;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rdo1)
    RadioButton rdo1;

    Fragment shopFragment;
    Fragment productFragment;
    Fragment currentFragment;// 当前显示的frgment


    /**
     * The first call adds (unless a restored fragment is current) and later calls replace, so the
     * container holds one fragment at a time. Both fragments live in fields and are reused on every
     * switch.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragment, fragment);
        } else {
            //增加新的Fragment
            fragmentTransaction.replace(R.id.fragment, fragment);
        }
        // commit() throws if it runs after the activity state has been saved.
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_old;
    }

    @Override
    public void initViews() {
        ivSearch.setVisibility(View.GONE);
        shopFragment = ShopListFragment.newCollectionInstance();
        productFragment = ProductListFragment.newCollectionInstance();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdo1:
                        switchFragment(productFragment);
                        break;
                    case R.id.rdo2:
                        switchFragment(shopFragment);
                        break;

                }
            }
        });
        // After a recreation the restored fragment is still in the container; taking it as the
        // current one makes the first switch replace it.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Must come after the listener is set: checking rdo1 fires it, so the product list is
        // shown first.
        rdo1.setChecked(true);
    }

    @OnClick(R.id.tvBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }


}
