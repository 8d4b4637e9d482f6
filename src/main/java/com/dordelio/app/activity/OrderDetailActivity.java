/*
 * Shows one order, identified by the OrderCode extra. It fetches the order's details and fills in
 * the header, the product block, the prices and a track list built from the order's record
 * entries. The body field holds the latest response, and the shop and show-order handlers read it,
 * so they do nothing until a response has arrived. Each action button is shown or hidden by a
 * server flag and starts another screen, most of them for a result. Paying or a successful cancel
 * reloads the order, a successful comment or show only hides its button, and a picked date
 * re-books the order under a new code and leaves this page.
 */
package com.dordelio.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.bean.HJShareBean;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJOrderConfirmAgianBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HOrderDetailsBody;
import com.dordelio.app.net.response.HJOrderConfirmAgianRsponse;
import com.dordelio.app.net.response.HJOrderDetailsRsponse;
import com.dordelio.app.net.response.HJShareResonpse;
import com.dordelio.app.net.response.bean.OrderRecordVo;
import com.dordelio.app.net.response.bean.OrderVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.OrderRecordView;
import com.dordelio.app.viewgroup.OrderRecordView_;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Key of the order shown. It is sent with every details request and passed to the pay, show,
     * share, comment and cancel screens.
     */
    @Extra("OrderCode")
    String OrderCode;

    /**
     * Only read when building the OrderVo for the show-order screen.
     */
    @Extra("ProductId")
    int ProductId;

    /**
     * Supplies the City and VersionCode values sent with every request.
     */
    @App
    APP app;

    @ViewById(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;

    @ViewById(R.id.frameDetail)
    FrameLayout frameDetail;

    @ViewById(R.id.tvOrderStatus)
    TextView tvOrderStatus;

    @ViewById(R.id.tvCustomerCellphone)
    TextView tvCustomerCellphone;

    @ViewById(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;

    @ViewById(R.id.tvAddress)
    TextView tvAddress;

    @ViewById(R.id.tvPay)
    TextView tvPay;

    @ViewById(R.id.tvShow)
    TextView tvShow;

    @ViewById(R.id.tvShare)
    TextView tvShare;

    @ViewById(R.id.tvComment)
    TextView tvComment;

    @ViewById(R.id.tvReBuy)
    TextView tvReBuy;

    @ViewById(R.id.tvCancel)
    TextView tvCancel;

    @ViewById(R.id.ivShopImage)
    ImageView ivShopImage;

    @ViewById(R.id.tvShopName)
    TextView tvShopName;

    @ViewById(R.id.ivOrderProduct)
    ImageView ivOrderProduct;

    @ViewById(R.id.tvOrderProductName)
    TextView tvOrderProductName;

    @ViewById(R.id.tvOrderProductPrice)
    TextView tvOrderProductPrice;

    @ViewById(R.id.tvOrderCode)
    TextView tvOrderCode;

    @ViewById(R.id.tvOrderPrice)
    TextView tvOrderPrice;

    /**
     * Holds one OrderRecordView for each entry of the order's record list, in list order.
     */
    @ViewById(R.id.llOrderTrack)
    LinearLayout llOrderTrack;

    /**
     * Body of the latest response whose HTTP call succeeded. It is assigned before its IsFailed
     * flag is checked, and it stays null until the first such response.
     */
    HJOrderDetailsRsponse body;

    HJShareResonpse shareBody;

    @AfterViews
    void initViews() {

        tvOrderCode.setText(OrderCode);

        orderDetails();

        pullToRefreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        orderDetails();
    }

    @Click(R.id.viewStatubarBack)
    void onBack() {
        finish();
    }

    @Click(R.id.rlHeader)
    void onShop() {
        // Needs the shop code from a loaded body, so taps before the first response are ignored.
        if(body!=null){

            ShopDetailActivity_.intent(this).ShopCode(body.getShopCode()).start();
        }

    }

    @Click(R.id.rlOrigin)
    void onProduct() {

    }

    /**
     * 获取订单详情
     */
    void orderDetails() {

        // Runs on first display, on pull-down, on return from paying and after a successful cancel.
        NetworkClient.getAPI()
                .orderDetails(
                        new HJRequest<HOrderDetailsBody>(new HOrderDetailsBody(
                                app.City, app.VersionCode, OrderCode)))
                .enqueue(new Callback<HJOrderDetailsRsponse>() {
                    @Override
                    public void onResponse(Response<HJOrderDetailsRsponse> response) {

                        // Stops the refresh spinner on every outcome, including the first load,
                        // which no pull started.
                        pullToRefreshScrollView.onRefreshComplete();

                        if (!response.isSuccess()) {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！",SystemUtil.getErrerMessage(response));
                        } else {

                            body = response.body();

                            // An IsFailed value of 0 means the server accepted the request; any
                            // other value comes with a message in FailedMsg.
                            if (body.getIsFailed() == 0) {

                                // Revealed here on a good load. The failure branches leave the
                                // frame's visibility as it was.
                                frameDetail.setVisibility(View.VISIBLE);

                                tvOrderStatus.setText(body.getOrderStateDesc());
                                tvCustomerCellphone.setText(body.getCoustomerCellphone());
                                tvAppointmentTime.setText(body.getAppointmentTime());
                                tvAddress.setText(body.getServiceAddress());



                                // A flag equal to 1 shows its button and any other value hides it,
                                // so each reload after an action recomputes which buttons appear.
                                tvPay.setVisibility(body.getIsCanPay()==1?View.VISIBLE:View.GONE);
                                tvShow.setVisibility(body.getIsCanShow()==1?View.VISIBLE:View.GONE);
                                tvShare.setVisibility(body.getIsCanShare()==1?View.VISIBLE:View.GONE);
                                tvComment.setVisibility(body.getIsCanComment()==1?View.VISIBLE:View.GONE);
                                tvReBuy.setVisibility(body.getIsCanReBuy()==1?View.VISIBLE:View.GONE);
                                tvCancel.setVisibility(body.getIsCanCancel()==1?View.VISIBLE:View.GONE);

                                //加载商家图片
                                ImageLoader.getInstance().displayImage(body.getShopImageUrl(), new ImageViewAware(ivShopImage, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));

                                tvShopName.setText(body.getShopName());

                                //加载商品图片
                                ImageLoader.getInstance().displayImage(body.getProductImageUrl(), new ImageViewAware(ivOrderProduct, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));

                                tvOrderProductName.setText(body.getProductName());
                                // Formats to two decimals after the yuan sign; for example, 12.5
                                // shows as ￥12.50.
                                tvOrderProductPrice.setText(String.format("￥%.2f",body.getProductPrice()));
                                tvOrderPrice.setText(String.format("￥%.2f",body.getOrderTotalMoney()));

                                // Cleared first so that a refresh replaces the track entries
                                // instead of appending a second copy.
                                llOrderTrack.removeAllViews();

                                for(OrderRecordVo order:body.getCusOrderRecordList()){
                                    OrderRecordView view= OrderRecordView_.build(OrderDetailActivity.this,order);
                                    llOrderTrack.addView(view);
                                }


                            } else {
                                // A server refusal shows the server's own message and leaves the
                                // previously filled views as they were.
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败", body.getFailedMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                        pullToRefreshScrollView.onRefreshComplete();

                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！",SystemUtil.getErrerMessage(t));
                    }
                });

    }

    /**
     * 支付
     */
    @Click(R.id.tvPay)
    public void onPay(){

        // Pays for this same order code. reBuy instead sends payment to a new code.
        OrderConfirmActivity_.intent(this).OrderCode(OrderCode).startForResult(REQUEST_ORDER_PAY);

    }

    /**
     * 发布晒单
     */
    @Click(R.id.tvShow)
    public void onShow(){

        if(body!=null){

            // Bundles the order code, the shop code from the loaded body and the ProductId extra
            // for the show screen.
            OrderVo order=new OrderVo(OrderCode,body.getShopCode(),ProductId);

            ShowAddActivity_.intent(this).order(order).startForResult(REQUEST_ORDER_SHOW);
        }

    }

    /**
     * 分享
     */
    @Click(R.id.tvShare)
    public void onShare(){

        // Started without a result, so nothing on this page changes after sharing.
        ShareActivity_.intent(this).shareBean(new HJShareBean(OrderCode)).start();

    }

    @Click(R.id.tvComment)
    public void onComment(){

        CommentAddActivity_.intent(this).orderCode(OrderCode).startForResult(REQUEST_ORDER_COMMENT);

    }

    /**
     * 重新预约
     */
    @Click(R.id.tvReBuy)
    public void onReBuy(){

        // The date screen's answer arrives in onOrderDateResult, which reads the chosen date from
        // the order_date extra.
        startActivityForResult(new android.content.Intent(this, com.dordelio.app.activity.order.OrderDateActivity.class), REQUEST_ORDER_DATE);
    }

    /**
     * 取消预约
     */
    @Click(R.id.tvCancel)
    public void onDelOrder(){

        OrderCancelActivity_.intent(this).OrderCode(OrderCode).startForResult(REQUEST_ORDER_CANCEL);
    }

    /**
     * These request codes tie each started screen to its result handler below, so each value must
     * stay distinct.
     */
    static final int REQUEST_ORDER_DATE=1;
    static final int REQUEST_ORDER_PAY=2;
    static final int REQUEST_ORDER_COMMENT=3;
    static final int REQUEST_ORDER_CANCEL=4;
    static final int REQUEST_ORDER_SHOW=5;

    /**
     * The confirm screen sets no result (once paid it opens a new detail page), so the order is
     * reloaded whenever it returns.
     */
    @OnActivityResult(REQUEST_ORDER_PAY)
    public void onOrderPayResult() {
        orderDetails();
    }

    @OnActivityResult(REQUEST_ORDER_COMMENT)
    public void onOrderCommentResult(int resultCode) {
        // Hides the button locally instead of reloading, so the other buttons keep their last
        // state.
        if(resultCode==RESULT_OK){
            tvComment.setVisibility(View.GONE);
        }
    }

    @OnActivityResult(REQUEST_ORDER_SHOW)
    public void onOrderShowResult(int resultCode) {
        if(resultCode==RESULT_OK){
            tvShow.setVisibility(View.GONE);
        }
    }

    @OnActivityResult(REQUEST_ORDER_DATE)
    public void onOrderDateResult(int resultCode, @OnActivityResult.Extra("order_date") String date){
        // A cancelled date pick does nothing. A picked date is passed to the server unchanged.
        if(resultCode==RESULT_OK){
            reBuy(date);
        }
    }

    /**
     * Re-books this order for the chosen date under the current customer id. On success the server
     * answers with a new order code.
     */
    void reBuy(String date){
        NetworkClient.getAPI()
                .orderConfirmAgian(new HJRequest<HJOrderConfirmAgianBody>(new HJOrderConfirmAgianBody(
                        app.City, app.VersionCode, OrderCode,getCustomerId(),date))).enqueue(new Callback<HJOrderConfirmAgianRsponse>() {
            @Override
            public void onResponse(Response<HJOrderConfirmAgianRsponse> response) {

                if(!response.isSuccess()){
                    showDialog(SweetAlertDialog.ERROR_TYPE,"预约失败！",SystemUtil.getErrerMessage(response));
                }else{
                    HJOrderConfirmAgianRsponse body = response.body();
                    if (body.getIsFailed() == 0) {

                        // Closes any open dialog before leaving the page.
                        closeDialog();

                        String newOrderCode = body.getReOrderCode();

                        //跳转到订单确认去付款
                        OrderConfirmActivity_.intent(OrderDetailActivity.this).OrderCode(newOrderCode).start();

                        finish();
                    }else{
                        // A server refusal shows only a toast and keeps this page open.
                        XToast.show(OrderDetailActivity.this,body.getFailedMsg());
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "预约失败！", SystemUtil.getErrerMessage(t));
            }
        });
    }

    @OnActivityResult(REQUEST_ORDER_CANCEL)
    public void onOrderCancelResult(int resultCode){
        // Reloads so that the status and the buttons reflect the cancellation. A cancel that
        // returns no RESULT_OK changes nothing.
        if(resultCode==RESULT_OK){
            orderDetails();
        }
    }
}
