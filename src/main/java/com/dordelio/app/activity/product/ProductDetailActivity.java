/*
 * Shows one product's details, lets the user mark it as a favourite, and starts a booking for it
 * at a shop. initViews reads the product id and optional shop code from the intent and starts two
 * independent requests: one fills the text fields and image banner, and the other fetches a shop
 * that is stored in shop and shown in shopView. Booking needs that shop. goToOrderDate opens a
 * date picker for a result, onActivityResult passes the chosen date to createOrder, and a
 * successful order opens the confirmation screen. isCollected mirrors the server's favourite flag
 * and drives both the icon and the next toggle request.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.order.OrderConfirmActivity;
import com.dordelio.app.activity.order.OrderDateActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ImageModel;
import com.dordelio.app.model.ShopModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCollection;
import com.dordelio.app.model.request.ReqOrderCreate;
import com.dordelio.app.model.request.ReqProductDetail;
import com.dordelio.app.model.request.ReqRandomOneShop;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.model.response.ResOrderCreate;
import com.dordelio.app.model.response.ResProductDetail;
import com.dordelio.app.model.response.ResRandomShop;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.ShopView;
import com.dordelio.app.view.TextViewEx;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends BaseActivity {
    @Bind(R.id.tvName)
    TextViewEx tvName;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tvProductPrice)
    TextViewEx tvProductPrice;
    @Bind(R.id.tvBuyCount)
    TextViewEx tvBuyCount;
    @Bind(R.id.tvRetentionPeriod)
    TextViewEx tvRetentionPeriod;
    @Bind(R.id.tvProductDes)
    TextViewEx tvProductDes;
    /**
     * Created in initViews before any request is sent, so it exists when the detail response calls
     * setPages.
     */
    com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator;
    @Bind(R.id.tvTime)
    TextViewEx tvTime;
    @Bind(R.id.shopView)
    ShopView shopView;
    @Bind(R.id.ivCollection)
    ImageView ivCollection;
    /**
     * Read from the "productid" extra; it is 0 when the extra is absent, and it is sent as-is in
     * the detail, order and collection requests.
     */
    int productId;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Stays null until the random-shop request succeeds. Opening the shop and booking both check
     * it, so neither works before that response arrives.
     */
    private ShopModel shop;
    private final int REQUEST_ORDER_DATE=1;
    /**
     * Empty unless the intent carries "shopcode"; it is sent with the location in the random-shop
     * request.
     */
    private String shopCode="";
    /**
     * Holds the last known favourite state. It is set from the detail response and flipped only
     * after a toggle request succeeds.
     */
    private boolean isCollected=false;

    /**
     * Page holder for the banner. createView builds the ImageView and keeps it in a field, and
     * UpdateUI loads into that field, so both must run on the same instance in that order.
     */
    class BannerImageHolder implements
            com.bigkoo.convenientbanner.holder.Holder<ImageModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, ImageModel data) {
            // The default banner image is shown while loading and also on failure, so a broken URL
            // never leaves an empty page.
            Glide.with(context).load(data.imageUrl).placeholder(R.mipmap.ic_default_banner)
                    .error(R.mipmap.ic_default_banner)
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initViews() {
        // On KitKat and later the status bar is made translucent, so the header is padded by the
        // status bar height to keep it from sliding under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.headLayout).setPadding(0, StatusBarUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        }
        // Reset here because onNewIntent calls initViews again, and state from the previous
        // product must not carry over into the new one.
        isCollected=false;
        shop=null;
        shopView.setLineVisibility(View.GONE);
        ViewGroup.LayoutParams lp=convenientBanner.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(getApplicationContext());
        // The banner is square to the screen width and 0.8 of it in height; for example, a 1080 px
        // wide screen gives 864 px.
        lp.height = (int) (lp.width *0.8);
        holderCreator = new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        };
        productId = getIntent().getIntExtra("productid", 0);
        if(getIntent().hasExtra("shopcode")){
            // shopCode is not reset when the extra is missing, so a new intent without it keeps
            // the previous code.
            shopCode=getIntent().getStringExtra("shopcode");
        }
        // Both requests run at the same time, and their responses may arrive in either order.
        loadProductDetail();
        loadRandomShop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initViews, because initViews reads its extras through
        // getIntent.
        setIntent(intent);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shop=null;
        if(shopView!=null)
            shopView.removeAllViewsInLayout();
        if(convenientBanner!=null)
            convenientBanner.removeAllViewsInLayout();
    }

    /**
     * 获取随机店铺
     */
    void loadRandomShop(){
        // The request carries the current longitude, latitude and shopCode, which is empty when no
        // shop was given.
        ApiHelper.postRequest("shops/get/randomOneShop", new HJReq(new ReqRandomOneShop(ApiHelper.getLongitude(),ApiHelper.getLatitude(),shopCode)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception ex) {
                        dismissLoading();
                        showNetworkError();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            LogUtil.logMessage("http result=" + response);
                            ResRandomShop result = GsonUtil.fromJson(
                                    response, ResRandomShop.class);
                            // isFailed == 0 means success in every response handled in this
                            // activity.
                            if (result.isFailed == 0) {
                                shop=result.shopInfo;
                                shopView.setData(shop);
                            } else {
                                // Shows the server's failedMsg when it has one and a generic shop
                                // error otherwise.
                                ToastUtil.show(TextUtils.isEmpty(result.failedMsg) ? getString(R.string.shop_detail_get_error) : result.failedMsg);
                            }
                        } catch (Exception ex) {
                            // Parsing errors and null fields are only logged, so a malformed
                            // response leaves the screen as it was.
                            LogUtil.logException(ex);
                        }
                    }
                });
    }

    /**
     * 获取产品详情
     */
    private void loadProductDetail() {
        showCancelableLoading();
        ApiHelper.postRequest("products/get/productDetails",
                new HJReq(new ReqProductDetail(productId, getCustomerId()))) .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception ex) {
                        dismissLoading();
                        showNetworkError();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            LogUtil.logMessage("http result=" + response);
                            ResProductDetail result=GsonUtil.fromJson(response,ResProductDetail.class);
                            if (result.isFailed == 0) {
                                // scrollView is made visible only here, so the content appears
                                // only after a successful response.
                                scrollView.setVisibility(View.VISIBLE);
                                isCollected=result.isCollection;
                                updateCollectionIcon();
                                tvName.setText(result.productName);
                                // The price is shown as the unit string followed by the raw value,
                                // with no extra formatting.
                                tvProductPrice.setText(getString(R.string.unit_code)+result.productPrice);
                                tvBuyCount.setText(String.format(getString(R.string.buy_count), result.buyCount));
                                tvTime.setText(String.format(getString(R.string.consum_time), result.serviceTime));
                                tvRetentionPeriod.setText(String.format(getString(R.string.keep_day), result.retentionPeriod));
                                tvProductDes.setText(Html.fromHtml(result.productDescription));
                                // A page indicator is added only for two or more images; a single
                                // image or a null list gets none.
                                if (result.imagesUrl != null && result.imagesUrl.size()>1) {
                                    convenientBanner.setPageIndicator(new int[]{R.drawable.page_indicator,R.drawable.page_indicator_on});
                                    convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                                }
                                convenientBanner.setPages(holderCreator, result.imagesUrl);
                            }else{
                                ToastUtil.show(TextUtils.isEmpty(result.failedMsg) ? getString(R.string.net_error): result.failedMsg);
                            }
                        } catch (Exception ex) {
                            LogUtil.logException(ex);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCollectionIcon();
    }

    /**
     * 更新收藏图标
     */
    private void updateCollectionIcon(){
        // Also called from onResume, so the icon is correct whenever the screen comes back to the
        // front.
        ivCollection.setImageResource(isCollected? R.mipmap.ic_collection_on:R.mipmap.ic_collection_normal);
    }

    @OnClick({R.id.ivBack,R.id.shopView,R.id.ivCollection,R.id.tvBuy})
    public void onClick(View view){
        // Each id here matches one listener attached by the view binder; ids not listed are
        // ignored.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.shopView:
                // Tapping the shop does nothing until the random-shop request has filled shop.
                if(shop!=null) {
                    Intent intent = new Intent(ProductDetailActivity.this, ShopDetailActivity.class);
                    intent.putExtra("shopcode", shop.shopCode);
                    startActivity(intent);
                }
                break;
            case R.id.ivCollection:
                toggleCollection();
                break;
            case R.id.tvBuy:
                goToOrderDate();
                break;
        }
    }

    /**
     * 立即预约,先选择预约日期
     */
    private void goToOrderDate(){
        // redirectIfNotLoggedIn returns true when it has sent the user elsewhere, so booking stops
        // there.
        if(redirectIfNotLoggedIn())return;
        if(shop==null){
            ToastUtil.show(R.string.addr_no_shop);
            return;
        }
        Intent intent=new Intent(ProductDetailActivity.this, OrderDateActivity.class);
        // REQUEST_ORDER_DATE (1) is the request code that onActivityResult matches before it creates the
        // order.
        startActivityForResult(intent,REQUEST_ORDER_DATE);
    }

    /**
     * 创建预约Order
     * @param orderDate 预约日期
     */
    private void createOrder(String orderDate){
        showCancelableLoading();
        // Sends the customer, the shop's code, the product and the chosen date, with an empty
        // final field.
        ApiHelper.postRequest("orders/post/Createorder", new HJReq(new ReqOrderCreate(getCustomerId(),shop.shopCode,productId,orderDate,"")))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception ex) {
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http result=" + response);
                    ResOrderCreate result = GsonUtil.fromJson(response, ResOrderCreate.class);
                    if (result.isFailed == 0) {
                        Intent intent=new Intent(ProductDetailActivity.this, OrderConfirmActivity.class);
                        // The confirmation screen gets the new order's code under the key "obj".
                        intent.putExtra("obj",result.orderCode);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(TextUtils.isEmpty(result.failedMsg) ? getString(R.string.reservation_failed) : result.failedMsg);
                    }
                } catch (Exception ex) {
                    LogUtil.logException(ex);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled date picker or a result from any other screen must
        // not create an order. The date is read from the "order_date" extra of the returned data.
        if(resultCode==RESULT_OK && requestCode==REQUEST_ORDER_DATE){
            //预约时间选择完成
            createOrder(data.getStringExtra("order_date"));
        }
    }

    /**
     * 切换收藏
     */
    private void toggleCollection(){
        if(redirectIfNotLoggedIn())return;
        showCancelableLoading();
        // The first field is 0 when the product is already a favourite and 1 when it is not, so
        // the same call both adds and removes. For example, with isCollected true it sends 0.
        ApiHelper.postRequest("collect/get/collectCommand",
                new HJReq(new ReqCollection(isCollected?0:1,"",getCustomerId(),productId,2)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception ex) {
                        dismissLoading();
                        showNetworkError();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            LogUtil.logMessage("http result=" + response);
                            ResBase result = GsonUtil.fromJson(response, ResBase.class);
                            if (result.isFailed == 0) {
                                // The message is chosen before the flag flips, so a product that
                                // was a favourite shows the cancel-success text.
                                ToastUtil.show(isCollected? getString(R.string.cancel_succ):getString(R.string.collection_succ));
                                isCollected=!isCollected;
                                updateCollectionIcon();
                            } else {
                                // The fallback text is chosen from the state before the request,
                                // because the flag is not flipped on failure.
                                if(!TextUtils.isEmpty(result.failedMsg))
                                    ToastUtil.show(result.failedMsg);
                                else
                                    ToastUtil.show(isCollected? getString(R.string.cancel_failed):getString(R.string.collection_failed));
                            }
                        } catch (Exception ex) {
                            LogUtil.logException(ex);
                        }
                    }
                });
    }
}
