/*
 * Screen for ordering a custom design. On open it fetches basic info for the app's city and
 * location, and on success shows the price, description and shop. The user picks one image, then
 * taps submit, which requires a cached user, an image and a loaded shop before opening
 * OrderDateActivity for a time. When a date comes back, the image is compressed and encoded on a
 * new thread and sent with the customer id and shop code. On success the confirm screen opens
 * after one second with the returned order code.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJDiyBasicInfoBody;
import com.dordelio.app.net.request.HJDiyInfoAddBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJDiyBasicInfoRsponse;
import com.dordelio.app.net.response.HJDiyInfoAddRsponse;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.ShopView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_diy)
public class DiyProActivity extends BaseActivity
{
    /**
     * Request codes that route onActivityResult to onOrderDateResult and onRequestImageResult.
     */
    static final int REQUEST_ORDER_DATE=1;
    static final int REQUEST_IMAGE=2;

    @ViewById(R.id.ivDiy)
    ImageView ivDiy;

    @ViewById(R.id.tvDiyPrice)
    TextView tvDiyPrice;

    @ViewById(R.id.tvDiyDescription)
    TextView tvDiyDescription;

    @ViewById(R.id.svShop)
    ShopView svShop;

    @App
    APP app;
    /**
     * Filled from the latest basic-info response, even when getIsFailed is nonzero. onShopDetail
     * and diyInfoAdd read its shop info, so both wait until it holds one.
     */
    HJDiyBasicInfoRsponse diyBasicInfo;

    /**
     * Created with the activity and used to delay opening the confirm screen after a successful
     * submit.
     */
    Handler handler = new Handler();
    DisplayImageOptions options;

    /**
     * Path of the chosen image. It stays null until a pick succeeds, and onSubmit refuses to
     * continue while it is empty.
     */
    String image = null;

    @AfterViews
    void initViews()
    {
        options = SystemUtil.getImageLoaderDisplayImageOptions();

        getDiyBasicInfo();
    }

    @Click(R.id.imgBack)
    void onBack()
    {
        finish();
    }

    @Click(R.id.svShop)
    void onShopDetail()
    {
        // Taps before the shop info has loaded do nothing.
        if(diyBasicInfo!=null && diyBasicInfo.getShopInfo()!=null)
            ShopDetailActivity_.intent(this).ShopCode(diyBasicInfo.getShopInfo().getShopCode()).start();
    }

    @Click(R.id.btnDiySubmit)
    void onSubmit()
    {
        // Without a cached user only the login screen opens. The user has to tap submit again
        // after logging in. Likewise, without the shop (the basic info failed) it is only loaded
        // again.
        if(UserInfoCache.getInstance(this).getCache()==null)
            LoginActivity_.intent(this).start();
        else
        {
            // The checks run in order: image first, then shop info. The date screen opens only
            // when both are present.
            if(TextUtils.isEmpty(image))
                XToast.show(this,"请上传需要定制图案！");
            else if(diyBasicInfo==null || diyBasicInfo.getShopInfo()==null)
                getDiyBasicInfo();
            else
                startActivityForResult(new Intent(this, com.dordelio.app.activity.order.OrderDateActivity.class), REQUEST_ORDER_DATE);
        }
    }

    @OnActivityResult(REQUEST_ORDER_DATE)
    public void onOrderDateResult(int resultCode,@OnActivityResult.Extra("order_date") final String date)
    {
        // A cancelled date pick does nothing.
        if(resultCode==RESULT_OK)
        {
            showDialog(SweetAlertDialog.PROGRESS_TYPE,"定制中...");

            // The file read, compression and encoding run on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    try
                    {
                        String strImage = SystemUtil.zipAndEncodeFile(image);
                        diyInfoAdd(strImage, date);
                    }
                    catch (IOException e)
                    {
                        // On an encoding error the progress dialog is closed and no request is
                        // sent.
                        closeDialog();
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Click(R.id.ivDiy)
    void onCamera()
    {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @OnActivityResult(REQUEST_IMAGE)
    public void onRequestImageResult(int resultCode,@OnActivityResult.Extra("select_result")ArrayList<String> selectPath)
    {
        if(resultCode==RESULT_OK && selectPath!=null &&  selectPath.size()>0)
        {
            // A new pick replaces any earlier image.
            image=selectPath.get(0);

            File file=new File(selectPath.get(0));
            // The preview is resized to the ImageView's current size, and centerInside keeps the
            // image's aspect ratio inside it.
            Picasso.with(this).load(file).placeholder(R.mipmap.ic_default).resize(ivDiy.getWidth(),ivDiy.getHeight()).centerInside().into(ivDiy);
        }
    }

    void getDiyBasicInfo()
    {
        NetworkClient.getAPI().diyBasicInfo(new HJRequest<HJDiyBasicInfoBody>(new HJDiyBasicInfoBody(app.City, app.VersionCode,app.lng,app.lat))).enqueue(new Callback<HJDiyBasicInfoRsponse>() {
            @Override
            public void onResponse(Response<HJDiyBasicInfoRsponse> response)
            {
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                }
                else
                {
                    diyBasicInfo=response.body();

                    if(diyBasicInfo.getIsFailed()==0)
                    {
                        closeDialog();

                        // Two decimals after the yuan sign, so a price of 128.5 shows as
                        // "￥128.50".
                        tvDiyPrice.setText(String.format("￥%.2f",diyBasicInfo.getDiyPrice()));
                        tvDiyDescription.setText(diyBasicInfo.getDiyDescription());

                        // The shop set here is the one later used by onShopDetail and diyInfoAdd.
                        svShop.bindViews(diyBasicInfo.getShopInfo());
                    }
                    else
                    {
                        showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",diyBasicInfo.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",SystemUtil.getErrerMessage(t));
            }
        });
    }

    void diyInfoAdd(String diyImage,String appointmentTime)
    {
        // Reads the cached user's customer id and the loaded shop's code. onSubmit checked both
        // before the date screen opened.
        NetworkClient.getAPI().diyInfoAdd(new HJRequest<HJDiyInfoAddBody>(new HJDiyInfoAddBody(app.City, app.VersionCode, diyImage,
                UserInfoCache.getInstance(DiyProActivity.this).getCache().getCustomerId(), diyBasicInfo.getShopInfo().getShopCode(), appointmentTime))).enqueue(new Callback<HJDiyInfoAddRsponse>() {
            @Override
            public void onResponse(Response<HJDiyInfoAddRsponse> response)
            {
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "定制失败！", SystemUtil.getErrerMessage(response));
                }
                else
                {
                    final HJDiyInfoAddRsponse body=response.body();

                    if(body.getIsFailed()==0)
                    {
                        // The success dialog stays up for one second, then is closed and the
                        // confirm screen opens with the server's order code. This activity is not
                        // finished.
                        showDialog(SweetAlertDialog.SUCCESS_TYPE,"定制成功！");

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeDialog();

                                OrderConfirmActivity_.intent(DiyProActivity.this).OrderCode(body.getOrderCode()).start();
                            }
                        }, 1000);
                    }
                    else
                    {
                        // The server's failure message is shown, and the user can submit again.
                        showDialog(SweetAlertDialog.ERROR_TYPE,"定制失败！",body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                showDialog(SweetAlertDialog.ERROR_TYPE,"定制失败！",SystemUtil.getErrerMessage(t));
            }
        });
    }
}
