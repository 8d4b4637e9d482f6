/*
 * Shows the signed-in user's profile summary and links to the account screens. The cached login
 * response in UserInfoCache decides the state: when it is present, getMySelf fetches the profile
 * and fills the views; when it is absent, only the login prompt shows. Taps on the balance or
 * saved shops go through getIsLogin, which sends the user to login when there is no cache. Results
 * from the login, profile and recharge screens update the display, and the last profile response
 * is kept in mySelf for the profile screen.
 */
package com.dordelio.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.activity.LoginActivity_;
import com.dordelio.app.activity.MyCollectActivity_;
import com.dordelio.app.activity.RechargeCardListActivity_;
import com.dordelio.app.activity.setting.SettingActivity;
import com.dordelio.app.activity.UserActivity_;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJMySelfBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJLoginRsponse;
import com.dordelio.app.net.response.HJMySelfRsponse;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_user)
public class UserFragment extends BaseFragment {

    @App
    APP app;
    @ViewById
    TextView tvUserName, tvUserId, tvMyAmount, tvLogin, tvMyCollect;

    @ViewById
    LinearLayout llUserInfo;

    @ViewById
    ImageView ivUserFace;
    /**
     * Stays null until a getMySelf call succeeds; onUserInfo ignores taps until then.
     */
    HJMySelfRsponse mySelf;
    static final int REQUEST_LOGIN = 1;
    static final int REQUEST_USERINFO = 2;
    static final int REQUEST_RECHARGE = 3;


    @AfterViews
    void initViews() {
        // A null cache means no user is signed in.
        HJLoginRsponse cache = UserInfoCache.getInstance(getActivity()).getCache();
        if (cache != null) {
            getMySelf();
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
            // Blanks the balance and count that an earlier signed-in load may have filled, since
            // this method also reruns after the profile screen returns.
            tvMyAmount.setText("");
            tvMyCollect.setText("");
        }
    }

    @Click(R.id.tvLogin)
    void onLogin() {
        // The result arrives in onLoginResult.
        startActivityForResult(new Intent(getActivity(), LoginActivity_.class), REQUEST_LOGIN);
    }

    @Click(R.id.llUserInfo)
    void onUserInfo() {
        if (mySelf != null) {
            UserActivity_.intent(getActivity()).mySelf(mySelf).startForResult(REQUEST_USERINFO);
        }
    }

    @Click(R.id.llServicePhone)
    void onServiceTellClick() {
        SweetAlertDialog tellDialog = new SweetAlertDialog(getActivity());
        tellDialog.setTitleText("联系客服");
        tellDialog.setContentText(getString(R.string.diloag_content_service_tell));
        tellDialog.setConfirmText("  呼叫  ");
        tellDialog.setCancelText("  取消   ");
        // The listener uses tellDialog captured from the enclosing method, so that variable must
        // remain effectively final.
        tellDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                tellDialog.dismissWithAnimation();
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_tell)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tellDialog.show();

    }

    @Click(R.id.llSetting)
    void onSettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Click(R.id.tvMyAmount)
    void onMyAmount() {
        if (getIsLogin()) {
            RechargeCardListActivity_.intent(UserFragment.this).startForResult(REQUEST_RECHARGE);
        }
    }

    @Click(R.id.tvMyCollect)
    void onMyCollect() {
        if (getIsLogin()) {
            MyCollectActivity_.intent(UserFragment.this).start();
        }
    }

    /**
     * Returns false and opens login when there is no cached login, so onMyAmount and onMyCollect
     * proceed only for a signed-in user.
     */
    boolean getIsLogin() {
        if (UserInfoCache.getInstance(getActivity()).getCache() == null) {
            onLogin();
            return false;
        }
        return true;
    }


    @OnActivityResult(REQUEST_USERINFO)
    void onUserInfoResult(int result) {
        if (result == getActivity().RESULT_OK) {
            // Rerunning initViews repeats the cache check, then either refetches the profile or
            // shows the signed-out state.
            initViews();
        }
    }

    @OnActivityResult(REQUEST_RECHARGE)
    void onRechargeResult(int result, @OnActivityResult.Extra("result") float amount) {
        if (result == getActivity().RESULT_OK) {
            // Shows the raw float: 12.5 appears as "12.5", unlike the "￥12.50" form that getMySelf
            // writes.
            tvMyAmount.setText(amount + "");
        }
    }

    @OnActivityResult(REQUEST_LOGIN)
    void onLoginResult(int result, @OnActivityResult.Extra("result") HJLoginRsponse response) {
        if (result == getActivity().RESULT_OK) {
            // The login response is saved before getMySelf runs, because that request reads the
            // customer id from the cache.
            UserInfoCache.getInstance(getActivity()).setCache(response).save();
            getMySelf();
        }
    }


    /**
     * Requires a non-null cached login, since getCustomerId is called on it directly; both callers
     * check or set the cache first.
     */
    void getMySelf() {
        NetworkClient.getAPI()
                .myself(new HJRequest<>(new HJMySelfBody(app.City, app.VersionCode, UserInfoCache.getInstance(getActivity()).getCache().getCustomerId())))
                .enqueue(new Callback<HJMySelfRsponse>() {
                    @Override
                    public void onResponse(Response<HJMySelfRsponse> response) {
                        // Skips the update if the view was destroyed while the request was in
                        // flight.
                        if (getView() == null) return;
                        if (!response.isSuccess()) {
                            //提示错误
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            // A zero isFailed marks success; any other value shows the server's
                            // failedMsg.
                            if (response.body().getIsFailed() == 0) {
                                mySelf = response.body();
                                tvLogin.setVisibility(View.GONE);
                                llUserInfo.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(mySelf.getHeadImg(), new ImageViewAware(ivUserFace, true), SystemUtil.getImageLoaderDisplayImageOptions());
                                // Example: a balance of 12.5 is shown as "￥12.50".
                                tvMyAmount.setText(String.format("￥%.2f", mySelf.getMyAccountMoney()));
                                tvMyCollect.setText(mySelf.getMyCollect() + "");
                                tvUserId.setText(mySelf.getCustomerPhone());
                                // A placeholder text is shown when the nickname is null or empty.
                                if (TextUtils.isEmpty(mySelf.getNiceName())) {
                                    tvUserName.setText("未填写昵称");
                                } else {
                                    tvUserName.setText(mySelf.getNiceName());
                                }

                            } else {
                                //提示失败
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", response.body().getFailedMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getView() == null) return;
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败", SystemUtil.getErrerMessage(t));
                    }
                });

    }


}
