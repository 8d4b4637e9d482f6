/*
 * Publishes a "show" post for an order. The user picks one image through the multi-image selector
 * and enters a title. On publish, onSend checks both, encodes the image and passes it to
 * addBeautifulShow. That method shows a progress dialog and posts the title, customer id, order
 * code and image. On success it sets RESULT_OK and finishes. The image field holds the chosen file
 * path from the picker result until publishing.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJAddBeautifulShowBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.bean.ImgSrcVo;
import com.dordelio.app.net.response.bean.OrderVo;
import com.dordelio.app.util.SystemUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

@EActivity(R.layout.activity_show_add)
public class ShowAddActivity extends BaseActivity {
    static final int REQUEST_IMAGE = 1;

    @App
    APP app;
    /**
     * Supplied by the launching screen; onSend reads its order code when publishing.
     */
    @Extra("Order")
    OrderVo order;

    @ViewById(R.id.tvShop)
    TextView tvShop;
    @ViewById(R.id.tvProduct)
    TextView tvProduct;
    @ViewById(R.id.ivShowImage)
    ImageView ivShowImage;
    @ViewById(R.id.tvShowName)
    EditText tvShowName;

    /**
     * Path of the chosen picture. It stays null until the picker returns a selection, and onSend
     * refuses to publish while it is empty.
     */
    String image = null;

    @AfterViews
    void init(){

    }

    @Click(R.id.ivBack)
    void onBack(){
        finish();
    }

    @Click(R.id.tvPublish)
    void onSend() {
        String showName = tvShowName.getText().toString();
        // The title is checked before the image, so with both missing only the title prompt is
        // shown.
        if (TextUtils.isEmpty(showName)) {
            XToast.show(this, "请输入标题！");
        } else if (TextUtils.isEmpty(image)) {
            XToast.show(this, "请选择图片！");
        } else {
            try {
                List<ImgSrcVo> imgSrcList = new ArrayList<>();
                // Only one picture is sent, compressed and encoded from the file path. If that
                // throws, nothing is uploaded and the failure is shown.
                imgSrcList.add(new ImgSrcVo(SystemUtil.zipAndEncodeFile(image)));
                // addBeautifulShow reads the customer id from the cached user, so a logged-in user
                // must be cached when this runs.
                addBeautifulShow(showName, order.getOrderCode(), imgSrcList);
            }catch (IOException e){
                e.printStackTrace();
                showDialog(SweetAlertDialog.ERROR_TYPE, "上传失败！", e.getMessage());
            }
        }
    }

    @Click(R.id.ivCamera)
    void onCamera() {
        // Opens the selector in single-image mode with the camera option shown; the result comes
        // back to onRequestImageResult under REQUEST_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // max select image amount
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // select mode (MultiImageSelectorActivity.MODE_SINGLE OR
        // MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @OnActivityResult(REQUEST_IMAGE)
    public void onRequestImageResult(int resultCode,
                                     @OnActivityResult.Extra(MultiImageSelectorActivity.EXTRA_RESULT) ArrayList<String> selectPath) {
        // A cancelled pick or an empty result leaves any earlier image and its preview unchanged.
        if (resultCode == RESULT_OK) {
            if (selectPath != null && selectPath.size() > 0) {
                image = selectPath.get(0);
                File imageFile = new File(selectPath.get(0));
                // The preview is scaled to fit inside the image view's current size, with
                // ic_default shown while it loads.
                Picasso.with(this)
                        .load(imageFile)
                        .placeholder(R.mipmap.ic_default)
                        .resize(ivShowImage.getWidth(), ivShowImage.getHeight())
                        .centerInside().into(ivShowImage);
            }
        }
    }

    /**
     * showDialog is called with progress text before the request is sent. The error branches call
     * showDialog again with the error type and a message.
     */
    void addBeautifulShow(String showName, String orderCode, List<ImgSrcVo> showImage) {
        showDialog("正在上传...");
        NetworkClient.getAPI()
                .addBeautifulShow(new HJRequest<>(new HJAddBeautifulShowBody(app.City, app.VersionCode, showName, UserInfoCache.getInstance(this).getCache().getCustomerId(), orderCode, showImage)))
                .enqueue(new Callback<HJResponse>() {
                    @Override
                    public void onResponse(Response<HJResponse> response) {
                        if (!response.isSuccess()) {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "上传失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            HJResponse body = response.body();
                            if (body.getIsFailed() == 0) {
                                XToast.show(ShowAddActivity.this, "上传成功！");
                                // RESULT_OK tells a screen that started this one for a result that
                                // the post was made, and then this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "上传失败！", body.getFailedMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "上传失败！", SystemUtil.getErrerMessage(t));
                    }
                });
    }
}
