/*
 * Provides the login screen, with a phone field and clear icon, a password field with a visibility
 * toggle, and entry points to the verification-code screen for password retrieval (BusinessType 1)
 * or registration (BusinessType 0). A successful login caches the user info and returns the
 * response to the caller under RESULT with RESULT_OK. Every failure shows an error dialog and
 * keeps the screen open.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJLoginBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJLoginRsponse;
import com.dordelio.app.util.SystemUtil;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key for the HJLoginRsponse that is returned on success.
     */
    public static final String RESULT = "result";
    @App
    APP app;

    @ViewById(R.id.mETPhone)
    EditText mETPhone;
    @ViewById(R.id.mETPassword)
    EditText mETPassword;
    @ViewById(R.id.ivDel)
    ImageView ivDel;
    @ViewById(R.id.ivCanPwd)
    ImageView ivCanPwd;

    @AfterViews
    void init() {
    }

    @Click(R.id.backView)
    void onBack() {
        finish();
    }

    @Click(R.id.ivDel)
    void onDel() {
        mETPhone.setText("");
    }

    @AfterTextChange(R.id.mETPhone)
    void onAfterTextChangeUserId(Editable editable) {
        if (mETPhone.getText().toString().isEmpty()) {
            ivDel.setVisibility(View.INVISIBLE);
        } else {
            ivDel.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.ivCanPwd)
    void onCanPwd() {
        // If the TYPE_TEXT_VARIATION_PASSWORD bit is set the password is hidden, so
        // this shows it. Otherwise the password is hidden again.
        if ((mETPassword.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            ivCanPwd.setImageResource(R.mipmap.icon_eye_on);
            /* 显示密码 */
            mETPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            /* 隐藏密码 */
            mETPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivCanPwd.setImageResource(R.mipmap.icon_eye_off);
        }
    }

    @Click(R.id.getPassword)
    void onGetPassword() {
        RequestVCodeActivity_.intent(LoginActivity.this).BusinessType(1).start();
    }

    @Click(R.id.reg)
    void onReg() {
        RequestVCodeActivity_.intent(LoginActivity.this).BusinessType(0).start();
    }

    @Click(R.id.login)
    void onLogin() {
        final String phone = mETPhone.getText().toString();
        final String pwd = mETPassword.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            showDialog("正在登录...");
            NetworkClient
                    .getAPI()
                    .userLogin(new HJRequest<>(new HJLoginBody(app.City,app.VersionCode,phone,pwd)))
                    .enqueue(new Callback<HJLoginRsponse>() {
                        @Override
                        public void onResponse(Response<HJLoginRsponse> response) {
                            if (!response.isSuccess()) {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "登录失败！", SystemUtil.getErrerMessage(response));
                            } else {
                                HJLoginRsponse data = response.body();
                                if (data.getIsFailed() == 0) {
                                    // The loading dialog is closed before the success message. The
                                    // user info must be cached before finishing so other screens
                                    // can read it.
                                    closeDialog();
                                    SystemUtil.showResponseMessage(LoginActivity.this, data, "登录成功!");
                                    UserInfoCache
                                            .getInstance(LoginActivity.this)
                                            .setCache(data).save();
                                    setResult(RESULT_OK, new Intent().putExtra(RESULT, data));
                                    finish();
                                } else {
                                    showDialog(SweetAlertDialog.ERROR_TYPE, "登录失败！", data.getFailedMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "登录失败！", SystemUtil.getErrerMessage(t));
                        }
                    });
        }
    }
}
