/*
 * Builds a custom (DIY) order. It loads the price, description and shop for ApiHelper's longitude
 * and latitude, lets the user pick one image, asks for an order date, and then submits the order.
 * initViews starts loadDiyInfo, and its success sets shopCode. Tapping the image opens the image
 * selector with request code 2. Tapping submit checks login and that an image is chosen, then
 * opens the date screen with request code 1. onActivityResult either stores the picked image path
 * or, on a date result, calls submitDiy. submitDiy posts the order and opens the confirmation
 * screen.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqDiyAdd;
import com.dordelio.app.model.request.ReqDiyBaseInfo;
import com.dordelio.app.model.response.ResDiyAdd;
import com.dordelio.app.model.response.ResDiyBasicInfo;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.ShopView;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * *********************************************************************
 * PURPOSE ： 自定义页面
 **********************************************************************
 */
public class DiyActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.ivDiy)
    ImageView ivDiy;
    @Bind(R.id.tvDiyPrice)
    TextViewEx tvDiyPrice;
    @Bind(R.id.tvDiyDes)
    TextViewEx tvDiyDes;
    @Bind(R.id.shopView)
    ShopView shopView;

    /**
     * Set only when loadDiyInfo succeeds; until then it is null, and submitDiy sends whatever it
     * holds.
     */
    private String shopCode;
    /**
     * Path of the single chosen image; submitOrSelectDate will not open the date screen while it
     * is empty.
     */
    private String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.diy_title));
        loadDiyInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK but a null data intent, the extra lookups throw; the exception is printed
        // here and nothing else changes.
        try {
            if(resultCode==RESULT_OK){
                // Code 2 is the image selector started by pickImage; code 1 is the date screen
                // started by submitOrSelectDate.
                if(requestCode==2){
                    ArrayList<String> filePathes = data.getStringArrayListExtra("select_result");
                    if(filePathes!=null&&filePathes.size()>0){
                        // Only the first path is taken, in line with the single-select mode
                        // requested in pickImage.
                        imagePath = filePathes.get(0);
                        if(!TextUtils.isEmpty(imagePath)){
                            // The preview is scaled to ivDiy's current width and height so the
                            // loaded bitmap fits the view.
                            Glide.with(this).load(new File(imagePath)).crossFade().override(ivDiy.getWidth(), ivDiy.getHeight()).into(ivDiy);
                        }
                    }
                }else if(requestCode==1){// 订单日期选择界面
                    String orderDate = data.getStringExtra("order_date");
                    // The date is passed on unchecked, so a missing "order_date" extra reaches the
                    // request as null.
                    submitDiy(orderDate);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({ R.id.ivDiy, R.id.tvSubmit})
    public void onClick(View view) {
        // Both bound views share this handler; the view id decides whether to pick an image or go
        // on to submit.
        switch (view.getId()) {
            case R.id.ivDiy:
                pickImage();
                break;
            case R.id.tvSubmit:
                submitOrSelectDate();
                break;
            default:

                break;
        }
    }

    private void submitDiy(String orderDate) {
        // The click_diy analytics event is logged on every submit attempt, before the request and
        // whatever its outcome.
        MobclickAgent.onEvent(this,"click_diy");
        showLoadingWithText(getString(R.string.diying));
        // The image is compressed through FileUtil only now, at submit time. The result is sent
        // with the customer id, shopCode and date. Unlike the two lookups, this request carries no
        // tag.
        ApiHelper.postRequest("diy/post/diyInfoAdd", new HJReq(new ReqDiyAdd(FileUtil.saveImageCompressed(imagePath), getCustomerId(), shopCode,orderDate))).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http result="+response);
                    ResDiyAdd resDiyAdd = GsonUtil.fromJson(response, ResDiyAdd.class);
                    if(resDiyAdd.isFailed==0){
                        ToastUtil.show(R.string.diy_succ);
                        // 跳转到订单确认界面
                        Intent intent = new Intent(DiyActivity.this,OrderConfirmActivity.class);
                        // The new order code is passed under "obj", the extra key that
                        // OrderConfirmActivity reads. This screen stays open beneath the
                        // confirmation.
                        intent.putExtra("obj",resDiyAdd.orderCode);
                        startActivity(intent);
                    }else{
                        // A blank failedMsg falls back to the local DIY-failed text.
                        ToastUtil.show(TextUtils.isEmpty(resDiyAdd.failedMsg)?getString(R.string.diy_failed):resDiyAdd.failedMsg);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the user gets no toast; the loading
                    // dialog is already gone.
                    LogUtil.logException(e);
                }
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // The extras ask the selector for a camera entry, at most one image, and single-select
        // mode. The chosen paths come back under "select_result" to onActivityResult.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, 2);

    }


    private void submitOrSelectDate() {
        // The image check and the date screen are reached only when redirectIfNotLoggedIn returns
        // false.
        if(!redirectIfNotLoggedIn()){
            if(TextUtils.isEmpty(imagePath)){
                ToastUtil.show(R.string.please_upload_diy_image);
            }else{
                Intent intent = new Intent(DiyActivity.this,OrderDateActivity.class);
                startActivityForResult(intent,1);
            }
        }
    }

    private void loadDiyInfo() {
        // This is the cancelable loading variant, unlike the plain loading-with-text shown during
        // submit.
        showCancelableLoading();
        // The location sent is ApiHelper's longitude and latitude, so the shop and price returned
        // depend on them.
        ApiHelper.postRequest("diy/get/diyBasicInfo", new HJReq(new ReqDiyBaseInfo(ApiHelper.getLongitude(),ApiHelper.getLatitude()))).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http result="+response);
                    ResDiyBasicInfo resDiyBasicInfo = GsonUtil.fromJson(response, ResDiyBasicInfo.class);
                    if(resDiyBasicInfo.isFailed==0){
                        tvDiyDes.setText(resDiyBasicInfo.diyDescription);
                        // The price is shown as-is after a ￥ sign, with no formatting applied.
                        tvDiyPrice.setText("￥"+resDiyBasicInfo.diyPrice);
                        shopView.setData(resDiyBasicInfo.shopInfo);
                        // A missing shopInfo throws on the next line. The exception is logged and
                        // shopCode stays unset.
                        shopCode =resDiyBasicInfo.shopInfo.shopCode;
                    }else{
                        // A blank failedMsg falls back to the generic network-error text.
                        ToastUtil.show(TextUtils.isEmpty(resDiyBasicInfo.failedMsg)?getString(R.string.net_error):resDiyBasicInfo.failedMsg);
                    }
                } catch (Exception e) {
                    // Errors are only logged, so a failed parse leaves the texts, the shop view
                    // and shopCode as they were.
                    LogUtil.logException(e);
                }
            }
        });
    }
}
