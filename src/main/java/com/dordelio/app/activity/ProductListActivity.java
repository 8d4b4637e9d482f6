/*
 * Hosts a two-tab screen that swaps a product list fragment, filtered by the "shop_code" extra,
 * and a shop list fragment in flContext. Each tab handler restyles both tab labels and swaps
 * fragments only when the chosen tab is not already showing; mCurrentFragment records which
 * fragment is shown. The search button opens SearchActivity_ for a result, and a returned keyword
 * goes to the fragment currently shown.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.fragment.ProductFragment_;
import com.dordelio.app.fragment.ShopFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_product_list)
public class ProductListActivity extends FragmentActivity {

    //搜索关键词
    static final int REQUEST_KEYWORD=1;

    @App
    APP mAPP;
    @Extra("shop_code")
    String ShopCode;

    @ViewById(R.id.tvProduct)
    TextView tvProduct;

    @ViewById(R.id.tvShop)
    TextView tvShop;
    @ViewById(R.id.flContext)
    FrameLayout flContext;
    @ViewById(R.id.ivSearch)
    ImageView ivSearch;
    @ViewById(R.id.ivBack)
    ImageView ivBack;

    /**
     * Set by switchFragmentView and null only before the first switch; the tab handlers and
     * onResult check its type.
     */
    Fragment mCurrentFragment;
    FragmentManager manager ;

    @AfterViews
    public void init(){
        // The manager must be set before onProduct runs, because switchFragmentView uses it; the
        // product tab is the one shown first.
        manager= getSupportFragmentManager() ;
        onProduct();

    }

    void switchFragmentView(Fragment fragment){
        FragmentTransaction ft =manager.beginTransaction() ;
        // The first fragment is added to the empty container, and later ones replace it, so only
        // one fragment is shown at a time.
        if(mCurrentFragment==null){
            ft.add(R.id.flContext, fragment);
        }else{
            ft.replace(R.id.flContext, fragment);
        }
        ft.commit();
        // Updated at once even though the commit is applied later, so a quick second tap already
        // sees the new type and skips the swap.
        mCurrentFragment=fragment;
    }

    @Click(R.id.tvProduct)
    void onProduct(){
        //点击商品，如果当前的Framgent是ProductFragment，就不需要切换
        if(mCurrentFragment==null||!(mCurrentFragment instanceof ProductFragment_)){
            tvProduct.setBackgroundResource(R.drawable.tab_left_selected);
            tvShop.setBackgroundResource(R.drawable.tab_right_normal);
            tvProduct.setTextColor(getResources().getColor(R.color.color_ea68a2));
            tvShop.setTextColor(getResources().getColor(R.color.color_ffffff));
            // The product fragment gets this screen's shop code and isCollect false.
            switchFragmentView(ProductFragment_.builder().ShopCode(ShopCode).isCollect(false).build());
        }
    }
    @Click(R.id.tvShop)
    void onShop(){
        //点击店铺，如果当前的Framgent是ShopFragment，就不需要切换
        if(mCurrentFragment==null||!(mCurrentFragment instanceof ShopFragment_)){
            tvProduct.setBackgroundResource(R.drawable.tab_left_normal);
            tvShop.setBackgroundResource(R.drawable.tab_right_selected);
            tvProduct.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvShop.setTextColor(getResources().getColor(R.color.color_ea68a2));
            // The shop fragment is built without the shop code, with isCollect false and HideTilte
            // true.
            switchFragmentView(ShopFragment_.builder().isCollect(false).HideTilte(true).build());
        }
    }

    @Click(R.id.ivSearch)
    void onSearch(){
        startActivityForResult(new Intent(this,SearchActivity_.class),REQUEST_KEYWORD);
    }

    @Click(R.id.ivBack)
    void onBack(){
        finish();
    }

    @OnActivityResult(REQUEST_KEYWORD)
    void onResult(int resultCode,@OnActivityResult.Extra("keyword") String keyword){
        // Ignores a cancelled search and a result that arrives before any fragment has been shown.
        if(resultCode==RESULT_OK&&mCurrentFragment!=null){
            if(mCurrentFragment instanceof ProductFragment_){
                ((ProductFragment_)mCurrentFragment).onSearch(keyword);
            }else if(mCurrentFragment instanceof ShopFragment_){
                //店铺列表
                ((ShopFragment_)mCurrentFragment).onSearch(keyword);
            }

        }
    }
}
