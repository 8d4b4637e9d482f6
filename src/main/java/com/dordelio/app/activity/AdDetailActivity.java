/*
 * Shows one advertisement's detail: a banner sized to the screen width and a grid of its products,
 * both filled by one request keyed by the ad passed in the ad_vo extra. init sizes the banner,
 * binds the adapter to productVos, then calls getAdDetails. Its callback refills that list in
 * place and notifies the adapter. Tapping a product opens its detail screen, and every failure
 * path shows an error dialog through BaseActivity.
 */
package com.dordelio.app.activity;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.ShowAdapter;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJAdDetailBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJAdDetailRsponse;
import com.dordelio.app.net.response.bean.AdVo;
import com.dordelio.app.net.response.bean.ProductVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_ad_detail)
public class AdDetailActivity extends BaseActivity {

    @App
    APP app;

    @SystemService
    WindowManager wm;
    @ViewById(R.id.ivAd)
    ImageView ivAd;
    @ViewById(R.id.gvGoods)
    GridView gvGoods;
    @Extra("ad_vo")
    AdVo adVo;

    ShowAdapter goodsListAdapter;
    List<ProductVo> productVos;
    boolean isCollected;
    /**
     * Page number sent with the request, starting at 1.
     */
    int mPageIndex = 1;
    int mPageCount;


    @AfterViews
    public void init() {
        // 1. 控件适配
        ViewGroup.LayoutParams lp = ivAd.getLayoutParams();
        // Display width in pixels, for example 1080.
        lp.width = wm.getDefaultDisplay().getWidth();
        // Keeps a 2:1 banner, so a width of 1080 gives a height of 540.
        lp.height = (int) (lp.width * 0.5);
        ivAd.setLayoutParams(lp);

        // 2.  配置适配器
        productVos = new ArrayList<ProductVo>();
        goodsListAdapter = new ShowAdapter(this, productVos);
        gvGoods.setAdapter(goodsListAdapter);

        // The activity must be started with the ad_vo extra, since this request reads adVo's id.
        getAdDetails();
    }

    @ItemClick(R.id.gvGoods)
    void gvGoodsItemClick(ProductVo productVo) {
        ProductDetailActivity_.intent(this).ProductId(productVo.getProductId()).start();
    }

    @Click(R.id.tvBack)
    void onBack() {
        finish();
    }

    void getAdDetails() {
        // Retrofit's enqueue runs the call off the main thread and delivers the callback on the
        // Android main thread, so the views can be updated directly.
        NetworkClient.getAPI().getAdDetails(new HJRequest<HJAdDetailBody>(new HJAdDetailBody(app.City, app.VersionCode, adVo.getId(), mPageIndex))).enqueue(new Callback<HJAdDetailRsponse>() {
            @Override
            public void onResponse(Response<HJAdDetailRsponse> response) {
                if (!response.isSuccess())
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                else {
                    HJAdDetailRsponse body = response.body();
                    // An isFailed value of 0 marks success; any other value comes with a message
                    // in failedMsg.
                    if (body.getIsFailed() == 0) {
                        // Removes any dialog left open from before, and does nothing when none is
                        // shown.
                        closeDialog();
                        ImageLoader.getInstance().displayImage(body.getAdPicUrl(), new ImageViewAware(ivAd, false), SystemUtil.getImageLoaderDisplayImageOptions());
                        // Replaces rather than appends, so the grid shows only this response's
                        // products.
                        productVos.clear();
                        productVos.addAll(body.getProductList());

                        goodsListAdapter.notifyDataSetChanged();
                        mPageCount = body.getPageCount();
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
            }
        });
    }
}
