/*
 * Shows a two-column grid of products for one advertisement, which arrives in the intent extra
 * "obj", with a banner image as the list header. initViews reads the ad, builds the banner and the
 * grid, then starts a refresh. The refresh listener resets pageIndex to 1 and the load-more
 * listener keeps it, and both call loadData, which posts the ad id and the page to
 * "ad/get/adDetails". pageIndex, pageCount and productList are shared between these callbacks:
 * page 1 replaces the list and later pages append to it. Tapping a product opens
 * ProductDetailActivity with that product's id.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.AdModel;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqProductAd;
import com.dordelio.app.model.response.ResProduct;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class AdProductActivity extends BaseActivity implements OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }

    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    private ProductAdapter adapter;
    /**
     * Next page to request, starting at 1; after each successful page loadData increments it, so
     * once page 1 has loaded it holds 2.
     */
    private int pageIndex = 1;
    /**
     * Total number of pages reported by the last successful response; load-more is switched off
     * once pageIndex reaches it.
     */
    private int pageCount = 1;
    /**
     * Given to the adapter at construction and afterwards only cleared or added to, never
     * reassigned.
     */
    private List<ProductModel> productList = new ArrayList<>();

    /**
     * Banner header. initView creates it, but it is attached to the adapter only when a first page
     * carries a non-empty adPicUrl.
     */
    ImageView adImage;
    AdModel adModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_product;
    }

    @Override
    public void initViews() {
        // loadData reads adModel.id without a null check, so this extra is required.
        adModel = (AdModel) getIntent().getSerializableExtra("obj");
        initView();
    }


    private void initView() {
        int screenWidth=ScreenUtil.getScreenWidth(getApplicationContext());
        adImage=new ImageView(this);
        int gridPadding=getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        // Banner spans the full screen width, cancelling the grid's side padding
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth*0.5));
        // The height is half the width, so a 1080-pixel-wide screen gives a 1080 by 540 banner.
        params.leftMargin=-gridPadding;
        params.rightMargin=-gridPadding;
        params.bottomMargin=gridPadding;
        adImage.setLayoutParams(params);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // There is no top padding, so the banner header sits flush at the top; the side padding
        // equals the margins cancelled on adImage.
        recyclerView.setPadding(gridPadding,0,gridPadding,gridPadding);
        adapter = new ProductAdapter(this, productList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        refreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData();
            }
        });
        // Starts the first load through the refresh listener above, which asks for page 1.
        refreshView.startRefresh();
    }

    // Set once the banner has been added as the list header
    boolean adPicLoaded;

    /**
     * Requests page pageIndex for the current ad. The caller must already have reset or advanced
     * pageIndex. Every outcome, including a parse failure, ends in stopRefresh, which hides both
     * the refresh and the load-more indicators.
     */
    private void loadData() {
        ApiHelper.postRequest("ad/get/adDetails", new HJReq(new ReqProductAd(adModel.id, pageIndex))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                stopRefresh();
                showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.logMessage("http result=" + response);
                try {
                    ResProduct resProduct = GsonUtil.fromJson(response, ResProduct.class);
                    // An isFailed of 0 means success. Any other value leaves the list and the
                    // paging state unchanged and only shows failedMsg when it is non-empty.
                    if (resProduct.isFailed == 0) {
                        pageCount = resProduct.pageCount;
                        if (pageIndex == 1) {
                            productList.clear();
                            // The banner is added at most once per activity, on the first page-1
                            // response that has a picture URL; later refreshes only reload the
                            // list.
                            if (!adPicLoaded&& !TextUtils.isEmpty(resProduct.adPicUrl)) {
                                adPicLoaded=true;
                                adapter.setHeaderView(adImage, recyclerView);
                                Glide.with(AdProductActivity.this).load(resProduct.adPicUrl).placeholder(R.mipmap.ic_default_banner).error(R.mipmap.ic_default_banner).into(adImage);
                            }
                        }

                        // On page 1 this follows the clear above, so a refresh replaces the list
                        // while later pages extend it.
                        productList.addAll(resProduct.productList);
                        adapter.notifyDataSetChanged();
                        // With pageCount 3, pages 1 and 2 keep auto-load on. After page 3,
                        // pageIndex equals pageCount, load-more is switched off and pageIndex then
                        // becomes 4.
                        if (pageIndex >= pageCount) {
                            refreshView.setPullLoadEnable(false);
                        } else {
                            refreshView.setAutoLoadMore(true);
                        }
                        pageIndex++;
                    } else {
                        if (!TextUtils.isEmpty(resProduct.failedMsg)) {
                            ToastUtil.show(resProduct.failedMsg);
                        }
                    }
                } catch (Exception ex) {
                    // A malformed response or a missing field lands here and is reported as a
                    // network error; stopRefresh still runs after it.
                    ToastUtil.show(R.string.net_error);
                    LogUtil.logException(ex);
                }
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("productid", productList.get(position).productId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        productList.clear();
        refreshView.removeAllViewsInLayout();
    }
}
