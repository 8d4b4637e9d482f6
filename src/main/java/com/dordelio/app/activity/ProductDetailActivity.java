/*
 * Shows the detail screen for one product, identified by the "Product" extra, and lets a signed-in
 * user favourite or book it. When views are bound, initViews sizes the banner and starts two
 * separate requests. One fills the title, images, price, counts, description and favourite state.
 * The other asks the server for one shop, given the city and stored longitude/latitude, and puts
 * it in shopVo and the shop card. Booking opens OrderDateActivity for a result; a returned date
 * calls createOrder, which on success opens the order confirmation screen and closes this one.
 */
package com.dordelio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJCollectCommandBody;
import com.dordelio.app.net.request.HJCreateOrderBody;
import com.dordelio.app.net.request.HJProductDetailBody;
import com.dordelio.app.net.request.HJRandomOneShopBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJCreateOrderRsponse;
import com.dordelio.app.net.response.HJProductDetailRsponse;
import com.dordelio.app.net.response.HJRandomOneShopRsponse;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.bean.ImageVo;
import com.dordelio.app.net.response.bean.ShopVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.ShopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity {

    /**
     * Carousel whose pages are the product's image list; initViews sets its size from the screen
     * width.
     */
    @ViewById(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    //商品名称
    @ViewById(R.id.tvTitle)
    TextView tvTitle;
    @ViewById(R.id.tvProductPrice)
    TextView tvProductPrice;
    @ViewById(R.id.tvBuyCount)
    TextView tvBuyCount;
    //店铺信息
    @ViewById(R.id.svShop)
    ShopView svShop;
    //商品详情
    @ViewById(R.id.tvProductDescription)
    TextView tvProductDescription;
    //服务时长
    @ViewById(R.id.tvTimes)
    TextView tvTimes;
    //用户评论
    @ViewById(R.id.tvCommentCount)
    TextView tvCommentCount;
    //收藏
    @ViewById(R.id.ivCollection)
    ImageView ivCollection;

    @SystemService
    WindowManager wm;
    @App
    APP mAPP;
    /**
     * Product id from the caller; it goes into the detail, favourite and order requests, and as
     * text into the comment list's shop code.
     */
    @Extra("Product")
    int ProductId;

    //请求下单日期
    public final int REQUEST_ORDER_DATE=1;
    //轮播图片viewholder
    CBViewHolderCreator viewHolderCreator;
    /**
     * Set only by a successful randomOneShop response and null until then, so onShopDetail and
     * onBuy check it before use.
     */
    ShopVo shopVo;
    //商品是否已经收藏。true:收藏 false:尚未收藏
    boolean isCollected=false;


    /**
     * Runs after view injection and again from onNewIntent, so each run resizes the banner and
     * sends both network requests again.
     */
    @AfterViews
    void initViews(){
        // Example: a display 1080 pixels wide gives a 1080×864 banner, since the height is 0.8 of
        // the width.
        ViewGroup.LayoutParams lp=convenientBanner.getLayoutParams();
        lp.width=wm.getDefaultDisplay().getWidth();
        lp.height=(int)(lp.width*0.8);
        //没有登录的情况下，不允许收藏
        ivCollection.setVisibility(isLogin()?View.VISIBLE:View.GONE);
        //重新设置宽高
        convenientBanner.setLayoutParams(lp);
        // The creator has to exist before getProductDetail's response passes it to setPages, so it
        // is built before the requests start.
        viewHolderCreator  = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
        getProductDetail();
        randomOneShop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before initViews runs again, so later getIntent calls return it
        // instead of the old one.
        setIntent(intent);
        initViews();
    }

    //返回按钮
    @Click(R.id.ivBack)
    void onBack(){
        finish();
    }
    //收藏商品
    @Click(R.id.ivCollection)
    void onCollection(){
        if(!isLogin()){
            login();
        }else{
            // The action flag is the opposite of the current state: with isCollected true it sends
            // 0 (remove), otherwise 1 (add); the empty string and trailing 2 are sent as they
            // stand.
            HJCollectCommandBody body=new HJCollectCommandBody(mAPP.City, mAPP.VersionCode, isCollected ? 0 : 1, "", getCustomerId(), ProductId, 2);
            //取消收藏-0	收藏-1
            NetworkClient.getAPI().collectCommand(new HJRequest<HJCollectCommandBody>(body)).enqueue(new Callback<HJResponse>() {
                @Override
                public void onResponse(Response<HJResponse> response) {
                    if(!response.isSuccess()){
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                    }else{
                        HJResponse rspose=response.body();
                        // A getIsFailed value of 0 means the server accepted the change; only then
                        // does the flag flip and the icon swap, so a rejected request leaves the
                        // screen as it was.
                        if(rspose.getIsFailed()==0){
                            closeDialog();
                            // The toast reads isCollected before the next line flips it, so the
                            // text matches the action just done.
                            XToast.show(ProductDetailActivity.this, isCollected?"取消成功":"收藏成功！");
                            isCollected=!isCollected;
                            ivCollection.setImageResource(isCollected ? R.mipmap.btn_collection2 : R.mipmap.btn_collection1);
                        }else{
                            XToast.show(ProductDetailActivity.this, rspose.getFailedMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, isCollected ? "取消失败" : "收藏失败!", SystemUtil.getErrerMessage(t));
                }
            });
        }

    }

    //跳到评论列表页
    @Click(R.id.rlComment)
    void rlComment(){
        // The product id is passed as the comment list's shopCode extra, turned into a string by
        // joining it to an empty string.
        CommentListActivity_.intent(this).shopCode(""+ProductId).start();
    }
    //进入店铺详情页
    @Click(R.id.tvJumpShop)
    void onShopDetail(){
        //店铺信息尚未获取到时不跳转
        if(shopVo==null){
            return;
        }
        ShopDetailActivity_.intent(this).ShopCode(shopVo.getShopCode()).start();
    }
    //立即购买
    @Click(R.id.tvBuy)
    void onBuy(){
        // Login is checked first, so a signed-out user goes to login even if no shop has loaded
        // yet.
        if (!isLogin()) {
           login();
        } else {
            if(shopVo==null){
                XToast.show(this, "您所在区域没有店铺信息！");
            }else {
                //调到日期页面
                startActivityForResult(new Intent(this, com.dordelio.app.activity.order.OrderDateActivity.class), REQUEST_ORDER_DATE);
            }
        }
    }
    //下单日期返回
    @OnActivityResult(value = REQUEST_ORDER_DATE)
    public void OnRequestOrderDateResult(int resultCode, @OnActivityResult.Extra("order_date") String date){
        // An order is placed only on RESULT_OK with the "order_date" extra; cancelling the date
        // screen does nothing.
        if(resultCode==RESULT_OK){
            createOrder(date);
        }
    }

    /**
     * 获取商品的详情
     */
    void getProductDetail(){
        // The customer id is sent so that the response's isCollection gives this customer's
        // favourite state.
        HJProductDetailBody body=new HJProductDetailBody(mAPP.City, mAPP.VersionCode, getCustomerId(), ProductId);
        NetworkClient.getAPI().getProductDetails(new HJRequest<HJProductDetailBody>(body)).enqueue(new Callback<HJProductDetailRsponse>() {
            @Override
            public void onResponse(Response<HJProductDetailRsponse> response) {
                if(!response.isSuccess()){
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                }else{
                    HJProductDetailRsponse rsponse=response.body();
                    if(rsponse.getIsFailed()==0){
                        closeDialog();
                        tvTitle.setText(rsponse.getProductName());
                        convenientBanner.setPages(viewHolderCreator, rsponse.getImagesUrl());
                        // The server's value sets the starting favourite state, which onCollection
                        // later toggles.
                        isCollected=rsponse.isCollection();
                        ivCollection.setImageResource(isCollected?R.mipmap.btn_collection2:R.mipmap.btn_collection1);
                        //设置价格
                        tvProductPrice.setText(String.format("￥%.2f",rsponse.getProductPrice()));
                        tvBuyCount.setText(String.format("%d人做过", rsponse.getBuyCount()));
                        // The description arrives as HTML markup and is rendered through
                        // Html.fromHtml.
                        tvProductDescription.setText(Html.fromHtml(rsponse.getProductDescription()));

                        tvTimes.setText(String.format("%d分钟",rsponse.getServiceTime()));
                        tvCommentCount.setText(String.format("顾客评价(%d)",rsponse.getCommentCount()));
                    }else{
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败", rsponse.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }

    /**
     * 随机获取一个店铺
     */
    void randomOneShop(){
        // This request does not depend on the product and runs alongside the detail request, so
        // either may finish first.
        HJRandomOneShopBody body=new HJRandomOneShopBody(mAPP.City, mAPP.VersionCode, mAPP.lng,mAPP.lat);
        NetworkClient.getAPI().randomOneShop(new HJRequest<HJRandomOneShopBody>(body)).enqueue(new Callback<HJRandomOneShopRsponse>() {
            @Override
            public void onResponse(Response<HJRandomOneShopRsponse> response) {
                if(!response.isSuccess()){
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                }else{
                    HJRandomOneShopRsponse rsponse=response.body();
                    if(rsponse.getIsFailed()==0){
                        closeDialog();
                        // shopVo is set before the card is bound; from here on, the buy and shop
                        // buttons can go ahead.
                        shopVo=rsponse.getShopInfo();
                        svShop.bindViews(shopVo);
                    }else{
                        showDialog(SweetAlertDialog.ERROR_TYPE, "获取店铺信息失败！", rsponse.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "获取店铺信息失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }
    /**
     * 预约下单
     * @param time 下单日期
     */
    void createOrder(String time){
        // Reached only through onBuy, which opens the date screen only when shopVo is non-null;
        // the trailing empty string is sent as it stands.
        HJCreateOrderBody body=new HJCreateOrderBody(mAPP.City,mAPP.VersionCode,getCustomerId(),shopVo.getShopCode(),ProductId,time,"");
        NetworkClient.getAPI().createOrder(new HJRequest<HJCreateOrderBody>(body)).enqueue(new Callback<HJCreateOrderRsponse>() {
            @Override
            public void onResponse(Response<HJCreateOrderRsponse> response) {
                if(!response.isSuccess()){
                    showDialog(SweetAlertDialog.ERROR_TYPE, "预约失败！", SystemUtil.getErrerMessage(response));
                }else{
                    HJCreateOrderRsponse rsponse=response.body();
                    if(rsponse.getIsFailed()==0){
                        //预约成功跳到确认页
                        String code=rsponse.getOrderCode();
                        OrderConfirmActivity_.intent(ProductDetailActivity.this).OrderCode(code).start();
                        // Finishing here removes the detail screen, so going back from the
                        // confirmation screen skips it.
                        finish();
                    }else{
                        showDialog(SweetAlertDialog.ERROR_TYPE, "预约失败！", rsponse.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE,"预约失败!",SystemUtil.getErrerMessage(t));
            }
        });
    }

    /**
     * 商品的轮播图片
     */
    public class LocalImageHolderView implements Holder<ImageVo> {
        /**
         * Each holder keeps the view made in createView, and UpdateUI loads into that same view,
         * so createView must run first.
         */
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中裁剪
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, ImageVo data) {
            // Loads the entry's image URL into the held view, passing ic_default to the display
            // options helper.
            ImageLoader.getInstance().displayImage(data.getImageUrl(),new ImageViewAware(imageView,false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
        }
    }
}
