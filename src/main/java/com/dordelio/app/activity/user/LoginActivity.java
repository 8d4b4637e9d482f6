/*
 * Phone-and-password login screen. initViews sets up the title bar and attaches an InputWatcher to
 * both fields, so every edit runs refreshInputState. That method shows the clear icon and enables
 * login only for an 11-character phone and a non-empty password. onClick dispatches by view id to
 * clearing the phone, toggling password visibility, attemptLogin or RegisterActivity. On success
 * attemptLogin saves the response to UserCache, starts BackgroundService, sets RESULT_OK and
 * finishes.
 */
package com.dordelio.app.activity.user;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqLogin;
import com.dordelio.app.model.response.ResLogin;
import com.dordelio.app.service.BackgroundService;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

public class LoginActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        titlebar.setTitle(getString(R.string.login));
        titlebar.showBackButton();
        //设置输入变化监听
        etPhone.addTextChangedListener(new InputWatcher());
        etPwd.addTextChangedListener(new InputWatcher());
    }

    /**
     * These ids are the ones the view binder wires to this method, and the switch below picks the
     * action by the clicked view's id.
     */
    @OnClick({R.id.ivDel, R.id.ivCanPwd, R.id.tvLogin, R.id.tvGetPassword, R.id.tvReg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDel:
                etPhone.setText("");
                break;
            case R.id.ivCanPwd:
                // When InputType.TYPE_TEXT_VARIATION_PASSWORD is set the
                // password is hidden, so this branch reveals it.
                if ((etPwd.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    ivCanPwd.setImageResource(R.mipmap.ic_eye_on);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Puts the cursor at the end after the input type changes. The trimmed length
                    // is never longer than the text, so the index stays in range.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    // The variation flag is combined with TYPE_CLASS_TEXT because a variation has
                    // no meaning without its class.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivCanPwd.setImageResource(R.mipmap.ic_eye_off);
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tvLogin:
                attemptLogin();
                break;
            case R.id.tvGetPassword:
                openRegister(1);
                break;
            case R.id.tvReg:
                openRegister(0);
                break;
        }
    }

    /**
     * Opens RegisterActivity with "type" in the extras: 1 from the get-password link and 0 from
     * the register link.
     */
    private void openRegister(int type) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.etPhone)
    EditTextEx etPhone;
    @Bind(R.id.ivDel)
    ImageView ivDel;
    @Bind(R.id.etPwd)
    EditTextEx etPwd;
    @Bind(R.id.ivCanPwd)
    ImageView ivCanPwd;
    @Bind(R.id.tvLogin)
    TextViewEx tvLogin;
    @Bind(R.id.tvGetPassword)
    TextViewEx tvGetPassword;
    @Bind(R.id.tvReg)
    TextViewEx tvReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only afterTextChanged does any work. One class serves both fields because refreshInputState
     * reads both of them.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshInputState();
        }
    }

    private void refreshInputState() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ivDel.setVisibility(View.GONE);
        } else {
            ivDel.setVisibility(View.VISIBLE);
        }
        // A phone of 10 or 12 characters keeps login disabled even with a password entered. The
        // clear icon above depends only on the phone field.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(pwd)) {
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.shape_gray);
        } else {
            tvLogin.setBackgroundResource(R.drawable.shape_theme);
            tvLogin.setEnabled(true);
        }
    }

    private void attemptLogin() {
        String phone = etPhone.getText().toString().trim();
        // SystemUtil.isValidPhone runs a further check beyond the 11-character rule. The password
        // is not checked again here, because the button stays disabled while it is empty.
        if (!SystemUtil.isValidPhone(phone)) {
            etPhone.requestFocus();
            ToastUtil.show(R.string.error_phone);
            return;
        }
        String pwd = etPwd.getText().toString().trim();
        // The loading dialog opened here is closed in both callbacks below.
        showLoadingWithText(getString(R.string.logining));
        ApiHelper.request("users/get/userLogin", new HJReq(new ReqLogin(phone, pwd))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String s) {
                try {
                    LogUtil.logMessage("http result=" + s);
                    ResLogin resLogin = GsonUtil.fromJson(s, ResLogin.class);
                    if (resLogin.isFailed == 0) {
                        // Stores the login response through UserCache before the service is
                        // started and the screen closes.
                        UserCache.load().setValue(resLogin).save();
                        //通知推送标识
                        Intent intent = new Intent(LoginActivity.this, BackgroundService.class);
                        // BackgroundService receives the "action_clientId" action.
                        intent.setAction("action_clientId");
                        startService(intent);
                        ToastUtil.show(R.string.login_succ);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (TextUtils.isEmpty(resLogin.failedMsg)) {
                            ToastUtil.show(R.string.login_failed);
                        } else {
                            ToastUtil.show(resLogin.failedMsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                    // A response that cannot be parsed or applied shows the generic login failure
                    // message.
                    ToastUtil.show(R.string.login_failed);
                }
                // Runs after success, failure and caught exceptions alike, including after
                // finish() has been called.
                dismissLoading();
            }
        });
    }
}
