/*
 * Final step of a phone-based registration or password-reset flow. The caller passes a phone
 * number and a BusinessType, and the screen collects a single password. On submit it sends the
 * password with the phone number and the application's city and version code to the register or
 * the reset endpoint. BusinessType 0 selects registration and any other value selects reset, both
 * for the labels set in initViews and for the request chosen in onSubmit. A server-accepted result
 * returns RESULT_OK to the caller and closes the screen; every other outcome shows an error dialog
 * and leaves the screen open for another try.
 */
package com.dordelio.app.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJResetPasswordBody;
import com.dordelio.app.net.request.HJUserRegisterBody;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.util.SystemUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_set_password)
public class SetPasswordActivity extends BaseActivity {

    @ViewById(R.id.tvTitle)
    TextView tvTitle;
    @ViewById(R.id.mETPassword)
    EditText mETPassword;
    @ViewById(R.id.btnReg)
    Button btnReg;
    @ViewById(R.id.ivCanPwd)
    ImageView ivCanPwd;
    /**
     * Phone number supplied by the launching screen, sent unchanged as the account identifier in
     * both requests.
     */
    @Extra("Phone")
    String Phone;
    @App
    APP mAPP;
    @Extra("BusinessType")
    int BusinessType;

    /**
     * Runs once the views are injected, so tvTitle and btnReg are non-null here; the labels read
     * as user registration for type 0 and as password recovery otherwise.
     */
    @AfterViews
    void initViews() {
        if (BusinessType == 0) {
            tvTitle.setText("用户注册");
            btnReg.setText("立即注册");
        } else {
            tvTitle.setText("找回密码");
            btnReg.setText("确认修改");
        }
    }

    @Click(R.id.linBack)
    void onBack() {
        finish();
    }

    @Click(R.id.btnReg)
    void onSubmit() {
        String pwd = mETPassword.getText().toString();
        // Only an empty field is rejected here, with a toast and no request; any non-empty text,
        // even spaces only, is sent as the password.
        if (TextUtils.isEmpty(pwd)) {
            XToast.show(SetPasswordActivity.this, "请输入密码");
        } else {
            if (BusinessType == 0) {
                onReg(pwd);
            } else {
                onResetPwd(pwd);
            }
        }
    }

    @Click(R.id.linCanPwd)
    void onCanPwd() {
        // The layout sets the TYPE_TEXT_VARIATION_PASSWORD bit. If the bit is set the text
        // is masked, so this tap reveals it; otherwise the tap masks it again.
        if ((mETPassword.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            ivCanPwd.setImageResource(R.mipmap.icon_eye_on);
            // Replacing the whole input type with the plain text class clears the variation bit,
            // so the next tap takes the other branch and masks the text again.
            mETPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            mETPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivCanPwd.setImageResource(R.mipmap.icon_eye_off);
        }
    }

    /**
     * Sends the registration asynchronously and handles three outcomes in the callback. Success
     * needs both an HTTP success and getIsFailed() equal to 0. A non-zero flag shows the server's
     * own failure message. A non-success HTTP status shows a message built from the response. A
     * transport failure shows a message built from the throwable.
     */
    void onReg(String pwd) {
        NetworkClient.getAPI().userRegister(new HJRequest<HJUserRegisterBody>(new HJUserRegisterBody(mAPP.City, mAPP.VersionCode, Phone, pwd))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {
                if (response.isSuccess()) {
                    if (response.body().getIsFailed() == 0) {
                        SystemUtil.showResponseMessage(SetPasswordActivity.this, response.body(), "注册成功!");
                        // RESULT_OK tells the caller the account now exists, just before finish
                        // closes this screen.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "注册失败！", response.body().getFailedMsg());

                    }
                } else {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "注册失败！", SystemUtil.getErrerMessage(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败", SystemUtil.getErrerMessage(t));
            }
        });
    }

    /**
     * Follows the same three outcomes as onReg, but calls the reset endpoint and uses
     * reset-specific labels; on success the caller likewise receives RESULT_OK.
     */
    void onResetPwd(String pwd) {
        NetworkClient.getAPI().resetPassword(new HJRequest<HJResetPasswordBody>(new HJResetPasswordBody(mAPP.City, mAPP.VersionCode, Phone, pwd))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response) {
                if (response.isSuccess()) {
                    if (response.body().getIsFailed() == 0) {
                        SystemUtil.showResponseMessage(SetPasswordActivity.this, response.body(), "修改成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "修改失败！", response.body().getFailedMsg());

                    }
                } else {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "修改失败！", SystemUtil.getErrerMessage(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "修改失败", SystemUtil.getErrerMessage(t));
            }
        });
    }
}
