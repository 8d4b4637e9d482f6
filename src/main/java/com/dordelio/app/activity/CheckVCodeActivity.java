/*
 * Second step of registration or password recovery: the user enters the code sent to the phone
 * number passed in, and the server checks it. BusinessType picks the flow and is forwarded both to
 * the check request, as a string, and to SetPasswordActivity, which is started for a result once
 * the code passes. When that screen returns RESULT_OK, this one passes RESULT_OK up and finishes,
 * so the caller learns the whole chain succeeded. The resend control asks the server for a new
 * code for the same phone.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJVerificationCodeBody;
import com.dordelio.app.net.request.HJVerifyCodeBody;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.HJVerificationCodeRsponse;
import com.dordelio.app.util.SystemUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_check_vcode)
public class CheckVCodeActivity extends BaseActivity {

    /**
     * Request code that routes SetPasswordActivity's result to onRegResult.
     */
    public static final int REQUEST_REG_VCODE = 1;
    @Extra("BusinessType")
    int BusinessType;
    @Extra("Phone")
    String Phone;
    @App
    APP mAPP;
    @ViewById(R.id.tvTitle)
    TextView tvTitle;
    @ViewById(R.id.mTVPhone)
    TextView mTVPhone;
    @ViewById(R.id.mETVCode)
    EditText mETVCode;

    @AfterViews
    void init() {
        // A value of 0 means registration; any other value is shown as password recovery.
        tvTitle.setText(BusinessType == 0 ? "用户注册" : "找回密码");
        mTVPhone.setText("手机号：" + Phone);
    }

    @Click(R.id.tvBack)
    void onBack() {
        finish();
    }

    @Click(R.id.mBtnSubmit)
    void onSubmitVCode() {
        String vcode = mETVCode.getText().toString();
        // An empty code sends nothing and shows no message.
        if(!TextUtils.isEmpty(vcode))
            NetworkClient.getAPI().verificationCode(new HJRequest<HJVerificationCodeBody>(new HJVerificationCodeBody(mAPP.City, mAPP.VersionCode, Phone, vcode, BusinessType + ""))).enqueue(new Callback<HJVerificationCodeRsponse>() {
                @Override
                public void onResponse(Response<HJVerificationCodeRsponse> response) {
                    // Only an HTTP success with isFailed equal to 0 moves on. Otherwise an error
                    // dialog is shown and the user stays here to retry.
                    if (!response.isSuccess())
                        showDialog(SweetAlertDialog.ERROR_TYPE, "登录失败！", SystemUtil.getErrerMessage(response));
                    else if (response.body().getIsFailed() == 0)
                        SetPasswordActivity_.intent(CheckVCodeActivity.this).BusinessType(BusinessType).Phone(Phone).startForResult(REQUEST_REG_VCODE);
                    else
                        showDialog(SweetAlertDialog.ERROR_TYPE, "验证失败！", response.body().getFailedMsg());
                }

                @Override
                public void onFailure(Throwable t) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "验证失败！", SystemUtil.getErrerMessage(t));
                }
            });
    }

    @OnActivityResult(REQUEST_REG_VCODE)
    protected void onRegResult(int resultCode, Intent data) {
        // Any other result, such as backing out of SetPasswordActivity, keeps this screen open so
        // the code can be resubmitted.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Click(R.id.mTVReSend)
    void onReSend() {
        // The last two body fields are fixed at "0", whatever BusinessType is.
        NetworkClient.getAPI().verifyCode(new HJRequest<HJVerifyCodeBody>(new HJVerifyCodeBody(mAPP.City, mAPP.VersionCode, Phone, "0", "0"))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {
        if (!response.isSuccess())
            showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败！", SystemUtil.getErrerMessage(response));
        else if (response.body().getIsFailed() == 0) {
            // Clears an earlier error dialog before the success message is shown.
            closeDialog();
                SystemUtil.showResponseMessage(CheckVCodeActivity.this, response.body(), "发送成功!");
        } else
            showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败！", response.body().getFailedMsg());
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败", SystemUtil.getErrerMessage(t));
            }
        });
    }
}
