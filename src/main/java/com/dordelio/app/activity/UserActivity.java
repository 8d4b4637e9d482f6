/*
 * Shows the signed-in user's head image and nickname from the "mySelf" extra, and lets the user
 * replace either one or log out. A picked image's first path is compressed and encoded by
 * SystemUtil, then sent by updateHeadImg. A nickname returned by NiceNameActivity is sent by
 * updateNiceName. Every request carries app.City, app.VersionCode and the customer id from
 * UserInfoCache's cache, so that cache must be filled before any of them runs. A successful change
 * sets RESULT_OK for the caller, and a successful head-image upload also reloads the profile
 * through getMySelf, which repaints both views.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJMySelfBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJUpdateHeadImgBody;
import com.dordelio.app.net.request.HJUpdateNiceNameBody;
import com.dordelio.app.net.response.HJMySelfRsponse;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_user)
public class UserActivity extends BaseActivity{

    static final int REQUEST_IMAGE = 1;//请求拍照
    static final int REQUEST_NICENAME = 2;//请求修改昵称

    @App
    APP app;

    /**
     * Injected from the starting intent and read in initViews without a null check, so the caller
     * must always supply it; getMySelf later replaces it with the refreshed profile.
     */
    @Extra("mySelf")
    HJMySelfRsponse mySelf;

    @ViewById(R.id.ivUserFace)
    CircleImageView ivUserFace;

    @ViewById(R.id.tvCustomerName)
    TextView tvCustomerName;

    String image = null;

    /**
     * Runs after view injection, so ivUserFace and tvCustomerName are bound by the time they are
     * filled here.
     */
    @AfterViews
    public void initViews() {
        ImageLoader.getInstance().displayImage(mySelf.getHeadImg(),new ImageViewAware(ivUserFace,false),SystemUtil.getImageLoaderDisplayImageOptions());
        tvCustomerName.setText(mySelf.getNiceName());
    }

    @Click(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Click(R.id.layoutUserFace)
    void onUserFace(){
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // The selector's result comes back as REQUEST_IMAGE and is handled by
        // onRequestImageResult.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Click(R.id.layoutCustomerName)
    void onCustomerName(){
        // The edited name comes back as REQUEST_NICENAME in the "nice_name" extra read by
        // onRequestNiceNameResult.
        NiceNameActivity_.intent(this).NiceName("").startForResult(REQUEST_NICENAME);
    }

    /**
     * A cancelled pick or an empty selection leaves the head image unchanged.
     */
    @OnActivityResult(REQUEST_IMAGE)
    public void onRequestImageResult(int resultCode,@OnActivityResult.Extra(MultiImageSelectorActivity.EXTRA_RESULT) ArrayList<String> selectPath){
        // Only the first selected path is used, matching the single-selection mode requested in
        // onUserFace.
        if (resultCode == RESULT_OK && selectPath!=null && selectPath.size() > 0) {
            image = selectPath.get(0);
            File imageFile = new File(selectPath.get(0));
            //执行压缩，以及转码
            try {
                // If compressing or encoding throws, the error is logged and shown. Nothing is
                // uploaded.
                String headImg = SystemUtil.zipAndEncodeFile(imageFile.getAbsolutePath());
                // Reached only when compression and encoding return without throwing, so the
                // server never receives a partial result.
                updateHeadImg(headImg);
            } catch (IOException e) {
                e.printStackTrace();
                showDialog(SweetAlertDialog.ERROR_TYPE,"上传失败！", e.getMessage());
            }
        }
    }

    @OnActivityResult(REQUEST_NICENAME)
    public void onRequestNiceNameResult(int resultCode,@OnActivityResult.Extra("nice_name") String niceName){
        // Any result other than RESULT_OK, such as leaving the nickname screen with back, sends no
        // request.
        if (resultCode == RESULT_OK){
            updateNiceName(niceName);
        }
    }

    @Click(R.id.btLogout)
    void onLogout(){
        // The cached user is removed before returning, and the caller gets the same RESULT_OK it
        // gets after a profile change.
        UserInfoCache.getInstance(this).del();
        setResult(RESULT_OK);
        finish();
    }

    //修改头像
    void updateHeadImg(String headImg){
        // This progress dialog stays open until a callback replaces it with a result dialog or the
        // delayed closeDialog dismisses it.
        showDialog("正在上传头像...");
        NetworkClient.getAPI().updateHeadImg(new HJRequest<>(new HJUpdateHeadImgBody(app.City,app.VersionCode,headImg,UserInfoCache.getInstance(this).getCache().getCustomerId()))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {
                // isSuccess covers the HTTP status only; a business-level failure arrives as a
                // successful response whose body has isFailed other than 0.
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE,"上传失败！", SystemUtil.getErrerMessage(response));
                } else {
                    if (response.body().getIsFailed() == 0) {
                        showDialog(SweetAlertDialog.SUCCESS_TYPE, "上传成功！");
                        setResult(RESULT_OK);//通知请求页，数据已经修改
                        // The new head image URL is taken from the refreshed server profile rather
                        // than from the local file that was uploaded.
                        getMySelf();//获取更新后的头像
                        // The success dialog is dismissed 1000 ms later by a Handler created on
                        // the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //停留一秒，提示效果更加明显
                                closeDialog();
                            }
                        },1000);
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE,"上传失败！", response.body().getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE,"上传失败", SystemUtil.getErrerMessage(t));
            }
        });
    }

    //修改昵称
    void updateNiceName(final String customerName){
        // No progress dialog is opened before this request, unlike the head-image upload.
        NetworkClient.getAPI().updateNiceName(new HJRequest<>(new HJUpdateNiceNameBody(app.City,app.VersionCode, UserInfoCache.getInstance(this).getCache().getCustomerId(),customerName))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE,"修改失败！",SystemUtil.getErrerMessage(response));
                } else {
                    if (response.body().getIsFailed() == 0){
                        closeDialog();
                        //修改成功，本地修改
                        XToast.show(UserActivity.this,"修改成功!");
                        // On success the label is updated from the name that was sent, without
                        // reloading the profile from the server.
                        tvCustomerName.setText(customerName);
                        setResult(RESULT_OK);
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE,"修改失败！",response.body().getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE,"修改失败",SystemUtil.getErrerMessage(t));
            }
        });
    }

    //更新数据
    void getMySelf(){
        // Reloads the profile; on isFailed == 0 it replaces mySelf and repaints both views the
        // same way initViews does, and any failure only shows an error dialog, leaving the old
        // values on screen.
        NetworkClient.getAPI().myself(new HJRequest<>(new HJMySelfBody(app.City,app.VersionCode,UserInfoCache.getInstance(this).getCache().getCustomerId()))).enqueue(new Callback<HJMySelfRsponse>() {
            @Override
            public void onResponse(Response<HJMySelfRsponse> response) {
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",SystemUtil.getErrerMessage(response));
                } else {
                    if (response.body().getIsFailed() == 0){
                        mySelf = response.body();
                        ImageLoader.getInstance().displayImage(mySelf.getHeadImg(),new ImageViewAware(ivUserFace,false),SystemUtil.getImageLoaderDisplayImageOptions());
                        tvCustomerName.setText(mySelf.getNiceName());
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",response.body().getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败",SystemUtil.getErrerMessage(t));
            }
        });
    }

}
