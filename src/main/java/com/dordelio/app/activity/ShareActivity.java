/*
 * Shows a sheet of four share targets and, when one is tapped, posts a title, text, link and image
 * URL through ShareSDK to the matching platform. Where that content comes from depends on
 * shareBean.type. Type 0 uses fixed resource strings. Any other type fetches content for the
 * bean's order code and the tapped channel from the server, behind a progress dialog, and also
 * reports the channel through shareSucc. Platform results come back on PlatformListener and are
 * forwarded as messages to uiHandler, which shows the outcome and closes the sheet on success.
 * ShareSDK is initialised in initView and stopped in onDestroy.
 */
package com.dordelio.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.bean.HJShareBean;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJShareBody;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.HJShareResonpse;
import com.dordelio.app.util.SystemUtil;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_share)
public class ShareActivity extends BaseActivity {

    /**
     * These labels serve as the keys compared in share and as the channel value sent to the server
     * inside HJShareBody.
     */
    private static final String CHANNEL_WX = "微信好友";
    private static final String CHANNEL_PY = "微信朋友圈";
    private static final String CHANNEL_WB = "微博";
    private static final String CHANNEL_QQ = "qq空间";

    @Extra("share")
    HJShareBean shareBean;

    @ViewById(R.id.tv_wx)
    TextView tv_wx;
    @ViewById(R.id.tv_py)
    TextView tv_py;
    @ViewById(R.id.tv_wb)
    TextView tv_wb;
    @ViewById(R.id.tv_qq)
    TextView tv_qq;

    @App
    APP app;

    /**
     * Progress dialog shown while server content loads; kept in a field so that either network
     * callback can dismiss it.
     */
    SweetAlertDialog dialog;

    @AfterViews
    void initView() {
        // The window spans the full width but is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ShareSDK.initSDK(ShareActivity.this);
        // Every click path reads shareBean, so a launch without the share extra closes the sheet
        // straight away.
        if (shareBean == null) {
            finish();
        }
    }
    @Click(R.id.tv_wx)
    void onClickWx(){
        getShareDate(CHANNEL_WX);
    }
    @Click(R.id.tv_py)
    void onClickPY(){
        getShareDate(CHANNEL_PY);
    }
    @Click(R.id.tv_wb)
    void onClickWB(){
        getShareDate(CHANNEL_WB);
    }
    @Click(R.id.tv_qq)
    void onClickQQ(){
        getShareDate(CHANNEL_QQ);
    }

    /**
     * For type 0 no network is used: resource strings fill a local HJShareResonpse, which is
     * shared at once. Every other type asks the server for content specific to this order and
     * channel.
     */
    private void getShareDate(final String shareChannel) {

        if(shareBean.type==0){
            HJShareResonpse shareBody = new HJShareResonpse();
            shareBody.setOrderShareTitle(getString(R.string.app_name));
            shareBody.setOrderShareContent(getString(R.string.share_eliujie_content));
            shareBody.setOrderShareUrl(getString(R.string.share_eliujie_url));
            shareBody.setOrderShareImageUrl(getString(R.string.share_eliujie_imageurl));
            share(shareChannel, shareBody);
        }
        else{
            dialog = showDialog();
            dialog.show();
            NetworkClient.getAPI().getShareData(new HJRequest<HJShareBody>(new HJShareBody(app.City,app.VersionCode,shareBean.orderCode,getCustomerId(),shareChannel))).enqueue(new Callback<HJShareResonpse>() {
                @Override
                public void onResponse(Response<HJShareResonpse> response) {
                    dialog.dismiss();
                    // A missing response or a non-success HTTP status ends here with an error
                    // dialog, and nothing is shared.
                    if (response==null || !response.isSuccess()) {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        return;
                    }
                    HJShareResonpse shareBody = response.body();
                    // A missing body, or one whose getIsFailed() is non-zero, also counts as
                    // failure. The message comes from the server when a body exists, and from the
                    // response otherwise.
                    if (shareBody==null || shareBody.getIsFailed() != 0){
                        showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败",shareBody==null ? SystemUtil.getErrerMessage(response) : shareBody.getFailedMsg());
                        return;
                    }
                    share(shareChannel,shareBody);
                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.dismiss();
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
                }
            });
        }

    }

    /**
     * Dispatches on the channel label, so a label matching none of the four constants does
     * nothing. For non-zero types the channel is reported through shareSucc just before the
     * platform share starts, so the report does not wait for the platform's result.
     */
    private void share(String shareChannel, HJShareResonpse shareBody) {
        if (shareChannel.equals(CHANNEL_WX) || shareChannel.equals(CHANNEL_PY)) {
            if(shareBean.type != 0)
            shareSucc(shareChannel);
            wechat(shareBody, shareChannel);
        }  else if (shareChannel.equals(CHANNEL_WB)) {
            if(shareBean.type != 0)
                shareSucc(shareChannel);
            weibo(shareBody);
        }  else if (shareChannel.equals(CHANNEL_QQ)) {
            if(shareBean.type != 0)
                shareSucc(shareChannel);
            qq(shareBody);
        }
    }

    /**
     * Fire-and-forget report to the server: both callbacks are empty, so the user sees neither its
     * result nor a failure.
     */
    private void shareSucc(String shareChannel) {
        NetworkClient.getAPI().getShareSucc(new HJRequest<HJShareBody>(new HJShareBody(app.City,app.VersionCode,shareBean.orderCode,getCustomerId(),shareChannel))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Both WeChat channels build the same webpage share from the body; only the platform differs,
     * chosen by comparing against CHANNEL_WX. A null or empty image URL is passed on as the empty
     * string.
     */
    private void wechat(HJShareResonpse shareBody, String shareChannel) {
        Platform weixin;
        if (shareChannel.equals(CHANNEL_WX)) {
            weixin = ShareSDK.getPlatform(this, Wechat.NAME);
        }else {
            weixin = ShareSDK.getPlatform(getApplicationContext(), WechatMoments.NAME);
        }
        weixin.setPlatformActionListener(new PlatformListener());
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.title = shareBody.getOrderShareTitle();
        sp.url = shareBody.getOrderShareUrl();
        sp.text = shareBody.getOrderShareContent();
        sp.setImageUrl(TextUtils.isEmpty(shareBody.getOrderShareImageUrl()) ? "" : shareBody.getOrderShareImageUrl());
        weixin.share(sp);
    }

    /**
     * Weibo gets no separate link field, so the URL is appended straight after the content text.
     * For example, content A and URL B become the text AB.
     */
    private void weibo(HJShareResonpse shareBody) {
        Platform weibo;
        weibo = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(new PlatformListener());

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(shareBody.getOrderShareContent()+shareBody.getOrderShareUrl());
        sp.setImageUrl(TextUtils.isEmpty(shareBody.getOrderShareImageUrl()) ? "" : shareBody.getOrderShareImageUrl());
        weibo.share(sp);
    }

    /**
     * QZone takes the link as the title URL, next to the separate title and text. The image URL
     * falls back to the empty string as in the other channels.
     */
    private void qq(HJShareResonpse shareBody) {
        Platform qq;
        qq = ShareSDK.getPlatform(getApplicationContext(), QZone.NAME);
        qq.SSOSetting(true);
        qq.setPlatformActionListener(new PlatformListener());
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareBody.getOrderShareTitle());
        sp.setTitleUrl(shareBody.getOrderShareUrl());// 标题链接
        sp.setText(shareBody.getOrderShareContent());
        sp.setImageUrl(TextUtils.isEmpty(shareBody.getOrderShareImageUrl()) ? "" : shareBody.getOrderShareImageUrl());
        qq.share(sp);
    }


    @Click(R.id.close_share)
    void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SDK started in initView once the activity is torn down.
        ShareSDK.stopSDK(ShareActivity.this);
    }


    //用于在主线程处理分享的结果
    Handler uiHandler = new Handler() {
        // Message codes match PlatformListener: 1 is completion, 2 is an error whose throwable is
        // in obj, and 3 is cancellation. Only code 1 closes the sheet; the other two leave it
        // open.
        @Override
        public void handleMessage(Message msg) {
            String text = null;
            switch (msg.what) {
                case 1:
                    //注：Toast只能在主线程中显示
                    XToast.show(getApplication(), "恭喜，分享成功!");
                    finish();
                    break;
                case 2:
                    // Errors are told apart by the simple class name of the throwable. The two
                    // names checked here show a message that WeChat is too old or not installed;
                    // any other error shows a generic failure text.
                    if (("WechatClientNotExistException").equals(msg.obj.getClass().getSimpleName()) || ("WechatTimelineNotSupportedException").equals(msg.obj.getClass().getSimpleName())) {
                        text = "目前您的微信版本过低或未安装微信";
                    } else {
                        text = "抱歉，分享失败!";
                    }
                    XToast.show(getApplication(), text);
                    break;
                // Cancellation is ignored: no message is shown and the sheet stays open.
                case 3:
                    break;
            }
        }
    };


    /**
     * Bridges ShareSDK callbacks to uiHandler as message codes. uiHandler is built with the
     * no-argument Handler constructor during the activity's construction, so its messages run on
     * the main thread's looper, where the toasts can be shown.
     */
    class PlatformListener implements PlatformActionListener {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

            Message msg = new Message();
            msg.what = 2;
            msg.arg2 = action;
            msg.obj = throwable;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            uiHandler.sendEmptyMessage(1);
        }

        @Override
        public void onCancel(Platform platform, int action) {

            uiHandler.sendEmptyMessage(3);
        }
    }


}
