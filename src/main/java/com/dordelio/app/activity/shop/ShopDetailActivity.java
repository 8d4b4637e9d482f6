/*
 * Shows one shop, chosen by the "shopcode" intent extra, with an image banner, rating, order
 * count, address, distance, opening time, comment count and a two-column product grid. initViews
 * sizes the banner, sets up the grid and banner holder and then requests the shop details; the
 * response fills the views, swaps the products into the list shared with the adapter and hands the
 * images to the banner. collectState is shared by the detail response, the collect toggle and the
 * icon, which is redrawn from it on resume. Clicks go through one onClick that finishes, toggles
 * collection, offers a call, or opens the comment or product lists.
 */
package com.dordelio.app.activity.shop;

import okhttp3.Call;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.comment.CommentListActivity;
import com.dordelio.app.activity.product.ProductActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ImageModel;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCollection;
import com.dordelio.app.model.request.ReqShopDetail;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.model.response.ResShopDetail;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.TextViewEx;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Created in initViews around productList, so product updates show by changing that list in
     * place and then notifying this adapter.
     */
    ProductAdapter adapter;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tvName)
    TextViewEx tvName;
    @Bind(R.id.rbScore)
    RatingBar rbScore;
    @Bind(R.id.tvScore)
    TextViewEx tvScore;
    @Bind(R.id.tvOrderCount)
    TextViewEx tvOrderCount;
    @Bind(R.id.tvAddress)
    TextViewEx tvAddress;
    @Bind(R.id.tvDistance)
    TextViewEx tvDistance;
    @Bind(R.id.tvWorkTime)
    TextViewEx tvWorkTime;
    @Bind(R.id.tvCommentCount)
    TextViewEx tvCommentCount;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.ivCollection)
    ImageView ivCollection;
    @Bind(R.id.tvAll)
    TextViewEx tvAll;
    private String shopCode;
    private ResShopDetail shopDetail;
    /**
     * 1 draws the collected icon and any other value the normal one; the toggle request asks for
     * the opposite of this value.
     */
    private int collectState = 0;
    /**
     * Set in initViews before the detail request goes out, because the response passes it to
     * setPages.
     */
    private com.bigkoo.convenientbanner.holder.CBViewHolderCreator bannerCreator;
    /**
     * The adapter holds this same instance, so it is cleared and refilled rather than replaced.
     */
    private List<ProductModel> productList = new ArrayList<ProductModel>();

    /**
     * One holder per banner page. createView creates the ImageView that UpdateUI loads into,
     * so a holder must be created before it is filled.
     */
    class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<ImageModel> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Each createView overwrites the field, and UpdateUI loads into whichever view this
            // holder created last.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ImageModel data) {
            // The default banner image serves both while the URL loads and when it fails.
            Glide.with(context).load(data.imageUrl).placeholder(R.mipmap.ic_default_banner).error(R.mipmap.ic_default_banner).crossFade().into(imageView);
        }
    }

    private void updateCollectIcon() {
        ivCollection.setImageResource(collectState == 1 ? R.mipmap.ic_collection_on : R.mipmap.ic_collection_normal);
    }

    private void showCallDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, true, getString(R.string.confirm), getString(R.string.cancel), "",
                getString(R.string.confirm_call), true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.cancel();
                // Dials the phone number from the detail loaded last by loadShopDetail.
                SystemUtil.dial(getApplicationContext(), shopDetail.shopPhone);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void loadShopDetail() {
        // The loading indicator is dismissed in both the error and the response callback.
        showCancelableLoading();
        // Sends the shop code, the customer id and the current longitude and latitude; the tag
        // ties the request to this activity.
        ApiHelper.postRequest("shops/get/shopDetails",
                new HJReq(new ReqShopDetail(shopCode, getCustomerId(), ApiHelper.getLongitude(), ApiHelper.getLatitude()))).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String s) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http result=" + s);
                    // A reply that cannot be parsed throws here and is only logged below, so the
                    // scroll view stays invisible.
                    shopDetail = GsonUtil.fromJson(s, ResShopDetail.class);
                    if (shopDetail.isFailed == 0) {
                        // initViews hides the content, so it appears only after a successful
                        // reply.
                        scrollView.setVisibility(View.VISIBLE);
                        collectState = shopDetail.isCollect;
                        updateCollectIcon();

                        tvName.setText(shopDetail.shopName);
                        // Prefixing "" turns the number into text, so setText takes a CharSequence
                        // and not the int resource-id overload.
                        tvScore.setText("" + shopDetail.shopScore);
                        rbScore.setRating(shopDetail.shopScore);
                        tvOrderCount.setText(shopDetail.shopOrdersCount);
                        tvCommentCount.setText("" + shopDetail.commentCount);
                        tvWorkTime.setText(getString(R.string.service_time_) + shopDetail.shopServiceTime);
                        tvAddress.setText(getString(R.string.addr_) + shopDetail.shopAddress);
                        tvDistance.setText(shopDetail.distance);

                        // Clearing and refilling keeps the list instance the adapter holds;
                        // assigning a new list would leave the grid showing the old one.
                        productList.clear();
                        productList.addAll(shopDetail.randomProductList);
                        adapter.notifyDataSetChanged();

                        // Indicator dots appear only for two or more images; with one image, e.g.
                        // a list of size 1, the banner shows it without dots.
                        if ((null != shopDetail.shopImageList) && (shopDetail.shopImageList.size() > 1)) {
                            convenientBanner.setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_on});
                            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        }
                        convenientBanner.setPages(bannerCreator, shopDetail.shopImageList);
                    } else {
                        // Falls back to the generic network-error text when the server sends no
                        // message.
                        ToastUtil.show(TextUtils.isEmpty(shopDetail.failedMsg) ? getString(R.string.net_error) : shopDetail.failedMsg);
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        });
    }

    private void toggleCollection() {
        // The request is only sent when redirectIfNotLoggedIn returns false.
        if (!redirectIfNotLoggedIn()) {
            showCancelableLoading();
            // The first argument is the requested state: with collectState 1 it sends 0, otherwise
            // 1.
            ApiHelper.postRequest("collect/get/collectCommand",
                    new HJReq(new ReqCollection(collectState == 1 ? 0 : 1, shopCode, getCustomerId(), 0, 1))).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoading();
                    showNetworkError();
                }

                @Override
                public void onResponse(String s) {
                    dismissLoading();
                    try {
                        LogUtil.logMessage("http result=" + s);
                        ResBase resBase = GsonUtil.fromJson(s, ResBase.class);
                        if (resBase.isFailed == 0) {
                            // The toast is picked before the state flips, so collectState 1 here
                            // means a removal just succeeded.
                            ToastUtil.show(collectState == 1 ? R.string.cancel_succ : R.string.collection_succ);
                            if (collectState == 1) {
                                collectState = 0;
                            } else {
                                collectState = 1;
                            }
                            updateCollectIcon();
                        } else {
                            if (TextUtils.isEmpty(resBase.failedMsg)) {
                                // State is unchanged on failure, so collectState 1 means the
                                // removal failed and any other value means adding failed.
                                ToastUtil.show(collectState == 1 ? R.string.cancel_failed : R.string.collection_failed);
                            } else {
                                ToastUtil.show(resBase.failedMsg);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // A position at or past the end of the list is ignored.
        if (productList != null && productList.size() > pos) {
            Intent it = new Intent(this, ProductDetailActivity.class);
            // The product screen gets both the product id and this shop's code.
            it.putExtra("productid", productList.get(pos).productId);
            it.putExtra("shopcode", shopCode);
            startActivity(it);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initViews() {
        // From KitKat the status bar is translucent, so the header is padded by the status bar
        // height to keep its content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.headLayout).setPadding(0, StatusBarUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        }

        // Read again on each call, so after onNewIntent it holds the new shop's code.
        shopCode = getIntent().getStringExtra("shopcode");

        // Resets state left from an earlier shop when initViews runs again for a new intent.
        collectState = 0;
        shopDetail = null;

        scrollView.setVisibility(View.INVISIBLE);

        // 计算ConvenientBanner的尺寸
        final ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getApplicationContext());
        // Height is 0.8 of the width; a 1080-pixel-wide screen gives an 864-pixel-high banner.
        layoutParams.height = (int) (layoutParams.width * 0.8);

        // the grid sits inside the ScrollView, so it must not scroll by itself
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The activity is passed as the item click listener, so taps on a product reach
        // onItemClick.
        adapter = new ProductAdapter(this, productList, this);
        recyclerView.setAdapter(adapter);

        // Builds a new BannerHolder for each banner page.
        bannerCreator = new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        };

        // After the next layout pass the content is scrolled back to the top, then the listener
        // removes itself so it runs only once; before Jelly Bean the removal method has its older
        // name.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.scrollTo(0, 0);
                scrollView.smoothScrollTo(0, 0);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Called last, because the response uses the adapter and banner creator set up above.
        loadShopDetail();
    }

    @OnClick({R.id.ivBack, R.id.ivCollection, R.id.tvAll, R.id.ivCall, R.id.rlComment})
    public void onClick(View v) {
        // The ids here are the ones the view binder wires to this method.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCollection:
                toggleCollection();
                break;
            case R.id.ivCall:
                showCallDialog();
                break;
            // The braces give each case its own scope for its Intent variable.
            case R.id.rlComment: {
                Intent it = new Intent(this, CommentListActivity.class);
                it.putExtra("shopcode", shopCode);
                startActivity(it);
            }
            break;
            case R.id.tvAll: {
                Intent intent = new Intent(this, ProductActivity.class);
                intent.putExtra("shopcode", shopCode);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list the adapter shows and drops the loaded detail.
        if (productList != null) productList.clear();
        shopDetail = null;
    }

    /**
     * Keeps the new intent, so the full setup runs again for its shop, including a new detail request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // initViews also replaces the layout manager and adapter and registers another one-time
        // layout listener each time it runs.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the icon from collectState; before any detail has arrived this is 0, so the
        // normal icon shows.
        updateCollectIcon();
    }
}
