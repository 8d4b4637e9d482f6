/*
 * Shares content for the ShareModel passed as "obj" to one of four ShareSDK platforms chosen by
 * button. A click becomes a channel name. shareByChannel builds the content from string resources
 * when type is 0 and otherwise fetches it from share/getShareData. dispatchShare then routes by
 * name to Wechat, WechatMoments, SinaWeibo or QZone, reporting non-zero types to share/orderShare
 * first. ShareResultListener turns each platform outcome into a message for handler, which shows a
 * toast and closes the screen on success.
 */
package com.dordelio.app.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ShareModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqShare;
import com.dordelio.app.model.response.ResShare;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/*
 * 分享界面
 */
public class ShareActivity extends BaseActivity {
    /**
     * Set once in initViews from the "obj" extra; every share path reads type from it, and
     * non-zero types also read orderCode.
     */
    private ShareModel shareModel;
    /**
     * Created on the thread that builds the activity, so listener messages are handled there
     * whatever thread ShareSDK calls back on. The 3 sent on cancel falls to default and does
     * nothing, leaving the screen open.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: //成功
                    ToastUtil.show(R.string.share_succ);
                    finish();
                    break;
                case 2: //失败
                    // The failure is classified by the Throwable's simple class name; both named
                    // exceptions get share_wx_version, and anything else gets share_failed.
                    String text = msg.obj.getClass().getSimpleName();
                    if ("WechatClientNotExistException".equals(text)) {
                        text = getString(R.string.share_wx_version);
                    } else if ("WechatTimelineNotSupportedException".equals(text)) {
                        text = getString(R.string.share_wx_version);
                    } else {
                        text = getString(R.string.share_failed);
                    }
                    ToastUtil.show(text);
                    break;
                default:
                    break;
            }
        }
    };

    private void shareToSinaWeibo(ResShare responseObject) {
        Platform platform = ShareSDK.getPlatform(this.getApplicationContext(), SinaWeibo.NAME);
        platform.SSOSetting(true);
        platform.setPlatformActionListener(new ShareResultListener());
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // No link field is set for SinaWeibo, so the URL is appended straight after the content
        // text.
        sp.setText(responseObject.getOrderShareContent() + responseObject.getOrderShareUrl());
        // TextUtils.isEmpty treats null and "" alike, so a missing image URL is passed on as an
        // empty string.
        String img = TextUtils.isEmpty(responseObject.getOrderShareImageUrl()) ? "" : responseObject
                .getOrderShareImageUrl();
        sp.setImageUrl(img);
        platform.share(sp);
    }

    private void shareToWechat(ResShare responseObject, String channelName) {
        Platform wechat;
        // Exactly "微信好友" selects Wechat with this activity as context; any other name, which from
        // dispatchShare can only be "微信朋友圈", goes to WechatMoments with the application context.
        if (channelName.equals("微信好友")) {
            wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        } else {
            wechat = ShareSDK.getPlatform(this.getApplicationContext(), WechatMoments.NAME);
        }
        wechat.setPlatformActionListener(new ShareResultListener());
        // Wechat.ShareParams serves both platforms, with title, url and text set as separate
        // fields.
        Wechat.ShareParams wechatsp = new Wechat.ShareParams();
        wechatsp.shareType = Platform.SHARE_WEBPAGE;
        wechatsp.title = responseObject.getOrderShareTitle();
        wechatsp.url = responseObject.getOrderShareUrl();
        wechatsp.text = responseObject.getOrderShareContent();
        String img = TextUtils.isEmpty(responseObject.getOrderShareImageUrl()) ? "" : responseObject.getOrderShareImageUrl();
        wechatsp.setImageUrl(img);
        wechat.share(wechatsp);
    }

    private void shareByChannel(final String channelName) {
        // Type 0 needs no server call: the content comes from app string resources, and
        // dispatchShare sends no report for it.
        if (shareModel.type == 0) {
            ResShare responseObject = new ResShare();
            responseObject.setOrderShareTitle(getString(R.string.app_name));
            responseObject.setOrderShareContent(getString(R.string.share_dordelio_content));
            responseObject.setOrderShareUrl(getString(R.string.share_dordelio_url));
            responseObject.setOrderShareImageUrl(getString(R.string.share_dordelio_imageurl));
            dispatchShare(channelName, responseObject);
        } else {
            // Any other type fetches content for this order, customer and channel; the loading
            // indicator is dismissed first on both the error and the response path.
            showCancelableLoading();
            ApiHelper.postRequest("share/getShareData"
                    , new HJReq(new ReqShare(shareModel.orderCode, getCustomerId(), channelName)))
                    .tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoading();
                    ToastUtil.show(R.string.net_error);
                }

                @Override
                public void onResponse(String s) {
                    dismissLoading();
                    LogUtil.logMessage("http result=" + s);
                    try {
                        // A body that fails to parse, or parses to null, ends in the catch and
                        // shows load_failed; only isFailed equal to 0 leads on to sharing.
                        ResShare responseObject = GsonUtil.fromJson(s, ResShare.class);
                        if (responseObject.isFailed == 0) {
                            dispatchShare(channelName, responseObject);
                        } else {
                            ToastUtil.show(R.string.load_failed);
                        }
                    } catch (Exception ex) {
                        LogUtil.logException(ex);
                        ToastUtil.show(R.string.load_failed);
                    }
                }
            });
        }
    }

    private void dispatchShare(String channelName, ResShare responseObject) {
        // Channel names must match the strings passed from onClick exactly; any other name does
        // nothing.
        if (channelName.equals("微信好友") || channelName.equals("微信朋友圈")) {//发给朋友或朋友圈
            // The report is sent before the share starts and does not wait for its outcome, so a
            // cancelled or failed share is still reported.
            if (shareModel.type != 0) {
                reportShare(channelName);
            }
            shareToWechat(responseObject, channelName);
        } else if (channelName.equals("微博")) {
            if (shareModel.type != 0) {
                reportShare(channelName);
            }
            shareToSinaWeibo(responseObject);
        } else if (channelName.equals("qq空间")) {
            if (shareModel.type != 0) {
                reportShare(channelName);
            }
            shareToQZone(responseObject);
        }
    }

    private void shareToQZone(ResShare responseObject) {
        Platform platform = ShareSDK.getPlatform(getApplicationContext(), QZone.NAME);
        platform.SSOSetting(true);
        platform.setPlatformActionListener(new ShareResultListener());
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(responseObject.getOrderShareTitle());
        sp.setTitleUrl(responseObject.getOrderShareUrl());
        sp.setText(responseObject.getOrderShareContent());
        String img = TextUtils.isEmpty(responseObject.getOrderShareImageUrl()) ? "" : responseObject.getOrderShareImageUrl();
        sp.setImageUrl(img);
        platform.share(sp);
    }

    //上报订单分享
    private void reportShare(String channelName) {
        // Posts the same order, customer and channel as getShareData; a request error shows no
        // message.
        ApiHelper.postRequest("share/orderShare"
                , new HJReq(new ReqShare(shareModel.orderCode, getCustomerId(), channelName)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                LogUtil.logMessage("http result=" + s);
                // Any response, whatever its body, sets RESULT_OK for the caller; a failed request
                // leaves the result unset.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        // Full width, height fitted to content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // shareModel and the SDK are set up here, before any click can reach shareByChannel;
        // initSDK must precede the getPlatform calls and is paired with stopSDK in onDestroy.
        this.shareModel = (ShareModel) this.getIntent().getSerializableExtra("obj");
        ShareSDK.initSDK(this);
    }

    @OnClick({R.id.tv_wx, R.id.tv_py, R.id.tv_wb, R.id.tv_qq, R.id.btn_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wx:
                shareByChannel("微信好友");
                break;
            case R.id.tv_py:
                shareByChannel("微信朋友圈");
                break;
            case R.id.tv_wb:
                shareByChannel("微博");
                break;
            case R.id.tv_qq:
                shareByChannel("qq空间");
                break;
            // Cancel only finishes; a RESULT_OK already set by an earlier report stays in place.
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    /**
     * Forwards each ShareSDK callback to handler as a message code, so toasts and finish run on
     * handler's thread rather than inside the callback.
     */
    class ShareResultListener implements PlatformActionListener {

        public ShareResultListener() {

        }

        @Override
        public void onCancel(Platform platform, int action) {
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // action is stored in arg2, which the handler does not read.
            Message msg = new Message();
            msg.what = 2;
            msg.arg2 = action;
            msg.obj = t;
            handler.sendMessage(msg);
        }

    }
}
