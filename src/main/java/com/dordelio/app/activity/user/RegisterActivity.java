/*
 * Runs one screen for both new registration and password reset, chosen by the integer "type" extra
 * that initViews reads into pageType. Text watchers on the phone, code and password fields all
 * lead into updateRegisterButton, which shows the clear icon and enables the submit button; the
 * phone watcher also enables the get-code button. Clicks forwarded by the view binder reach
 * onClick, which dispatches to requestVerifyCode, submitRegister, the password visibility toggle
 * or the agreement page. Both network calls show a loading dialog, post a wrapped request and
 * parse the reply as ResBase, where isFailed == 0 means success.
 */
package com.dordelio.app.activity.user;

import okhttp3.Call;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.WebModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqRegister;
import com.dordelio.app.model.request.ReqVerifyCode;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.GetValidateCodeText;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

public class RegisterActivity extends BaseActivity
{
    /**
     * RegisterActivity$$ViewBinder.bind fills these fields and its unbind nulls them. Every method
     * here reads them without checks.
     */
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.etPhone)
    EditTextEx etPhone;
    @Bind(R.id.ivDel)
    ImageView ivDel;
    @Bind(R.id.etCode)
    EditTextEx etCode;
    @Bind(R.id.tvCode)
    GetValidateCodeText tvCode;
    @Bind(R.id.etPwd)
    EditTextEx etPwd;
    @Bind(R.id.ivCanPwd)
    ImageView ivCanPwd;
    @Bind(R.id.tvRegister)
    TextViewEx tvRegister;
    @Bind(R.id.llReadMe)
    LinearLayout llReadMe;

    /**
     * Sent to the server as text and used to pick titles and messages. Any value other than 0 gets
     * the reset labels, but only 1 hides the agreement row; for example, 2 shows reset titles with
     * the agreement still visible.
     */
    private int pageType = 0;//0.注册 1重置密码


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    public void initViews()
    {
        // A missing extra defaults to 0, so a plain Intent opens the registration variant.
        pageType = getIntent().getIntExtra("type", 0);
        titlebar.setTitle(pageType == 0 ? this.getString(R.string.user_register):getString(R.string.reset_pwd));

        tvRegister.setText(pageType ==0 ? this.getString(R.string.register_now):getString(R.string.confirm_update));

        titlebar.showBackButton();

        if(pageType == 1)
        {
            llReadMe.setVisibility(View.GONE);
        }

        etPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {


            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The code button is enabled only when the trimmed phone text is exactly 11
                // characters. At 10 or 12 characters it stays disabled, and requestVerifyCode
                // still runs its own isValidPhone check.
                if (s.toString().trim().length() == 11)
                {
                    tvCode.setBackgroundResource(R.drawable.shape_edit_code_right_enable);
                    tvCode.setEnabled(true);
                } else
                {
                    tvCode.setBackgroundResource(R.drawable.shape_edit_code_right_disenable);
                    tvCode.setEnabled(false);
                }
                // Runs after the code-button update so the clear icon and submit button also
                // follow phone edits.
                updateRegisterButton();
            }
        });
        // The code and password fields each get their own watcher instance, which only recomputes
        // the submit button state.
        etPwd.addTextChangedListener(new ValidationWatcher());
        etCode.addTextChangedListener(new ValidationWatcher());
    }

    class ValidationWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            updateRegisterButton();
        }
    }

    //注册按钮更新
    private void updateRegisterButton()
    {
        // Reads all three fields fresh on each call, so the result is the same whichever watcher
        // triggered it.
        String strPhone = etPhone.getText().toString().trim();
        String strPwd = etPwd.getText().toString().trim();
        String strCode = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(strPhone))
        {
            ivDel.setVisibility(View.GONE);
        } else
        {
            ivDel.setVisibility(View.VISIBLE);
        }

        // Only emptiness and the phone length are checked here, not content. For example, an
        // 11-character phone, password "a" and code "1" enable the button, and clearing the code
        // disables it again.
        if (!TextUtils.isEmpty(strPhone) && strPhone.length() == 11 && !TextUtils.isEmpty(strPwd) && !TextUtils.isEmpty(strCode))
        {
            tvRegister.setEnabled(true);
            tvRegister.setBackgroundResource(R.drawable.shape_theme);
        } else
        {
            tvRegister.setEnabled(false);
            tvRegister.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    //请求获取验证码
    private void requestVerifyCode()
    {
        final String strPhone = etPhone.getText().toString().trim();
        // An invalid phone only focuses the field and shows a toast; no countdown starts and no
        // request is sent.
        if (!SystemUtil.isValidPhone(strPhone))
        {
            etPhone.requestFocus();
            ToastUtil.show(R.string.error_phone);
        }else{
            // The countdown starts before the request goes out. Every failure path below cancels
            // it, while success leaves it running.
            tvCode.startCountdown();
            showCancelableLoading();
            // ReqVerifyCode receives the phone, a fixed "0" and pageType as text, for example "1"
            // on the reset screen.
            ApiHelper.postRequest("users/register/verifyCode", new HJReq(new ReqVerifyCode(strPhone, "0", pageType + ""))).tag(this)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception ex) {
                    // On a transport error the dialog is dismissed and the countdown cancelled
                    // before the toast is shown.
                    dismissLoading();
                    tvCode.cancelCountdown();
                    ToastUtil.show(R.string.net_error);
                }

                @Override
                public void onResponse(String strObj) {
                    try {
                        LogUtil.logMessage("http==" + strObj);
                        // Any exception from parsing or from reading the result, including a null
                        // result, lands in the catch below and counts as a failed request.
                        ResBase result = GsonUtil.fromJson(strObj, ResBase.class);
                        if (result.isFailed == 0) {
                            ToastUtil.show(R.string.get_code_succ);
                        } else {
                            tvCode.cancelCountdown();
                            // A non-empty failedMsg from the server is shown as is; otherwise the
                            // local get_code_failed text is shown.
                            ToastUtil.show(TextUtils.isEmpty(result.failedMsg) ?
                                    getString(R.string.get_code_failed) : result.failedMsg);
                        }
                    } catch (Exception e) {
                        LogUtil.logException(e);
                        tvCode.cancelCountdown();
                        ToastUtil.show(R.string.get_code_failed);
                    }
                    // Sits after the try/catch so the dialog closes on success, server failure and
                    // parse failure alike.
                    dismissLoading();
                }
            });
        }
    }


    //提交注册信息
    private void submitRegister()
    {
        // Checks the phone first, then the password. The code is sent as typed, even when empty,
        // because only the button state requires it.
        final String strPhone = etPhone.getText().toString().trim();
        if (!SystemUtil.isValidPhone(strPhone))
        {
            etPhone.requestFocus();
            ToastUtil.show(R.string.error_phone);
        } else
        {
            final String strPwd = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(strPwd))
            {
                etPwd.requestFocus();
                ToastUtil.show(R.string.pwd_hint);
            } else
            {
                String strCode = etCode.getText().toString().trim();
                showCancelableLoading();
                // The same endpoint and ReqRegister payload of phone, password and code serve both
                // page types. pageType only changes the messages shown.
                ApiHelper.postRequest("users/register/memberRegister", new HJReq(new ReqRegister(strPhone, strPwd, strCode))).tag(this)
                        .build().execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception ex)
                    {
                        dismissLoading();
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(String strObj)
                    {
                        try
                        {
                            LogUtil.logMessage("http register result=" + strObj);
                            ResBase result = GsonUtil.fromJson(strObj, ResBase.class);
                            if (result.isFailed == 0)
                            {
                                // Success closes the screen after the toast. dismissLoading below
                                // still runs after finish is called.
                                ToastUtil.show(pageType == 0?R.string.register_succ:R.string.set_pwd_succ);
                                finish();
                            } else
                            {
                                if(TextUtils.isEmpty(result.failedMsg)){
                                    ToastUtil.show(pageType == 0?R.string.register_failed:R.string.set_pwd_failed);
                                }else {
                                    ToastUtil.show(result.failedMsg);
                                }
                            }
                        } catch (Exception e)
                        {
                            LogUtil.logException(e);
                            // A parse problem shows the page-specific failure text, never a server
                            // message.
                            ToastUtil.show(pageType == 0?R.string.register_failed:R.string.set_pwd_failed);
                        }
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Receives the clicks forwarded by the view binder for these five ids and handles each source
     * in its own branch.
     */
    @OnClick({R.id.ivDel, R.id.tvCode, R.id.ivCanPwd, R.id.tvRegister, R.id.tvReadme})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivDel:
                // Clearing the text fires the phone watcher, which disables the code button and
                // hides this icon again.
                etPhone.setText("");
                break;
            case R.id.ivCanPwd:
                // When InputType.TYPE_TEXT_VARIATION_PASSWORD is set the
                // text is masked, so this branch reveals it.
                if ((etPwd.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD)
                {
                    ivCanPwd.setImageResource(R.mipmap.ic_eye_on);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Puts the cursor back at the end after the input type changes. The position
                    // is the trimmed length, so for "abc  " (5 characters) it lands at 3.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else
                {
                    // Masks the text again.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivCanPwd.setImageResource(R.mipmap.ic_eye_off);
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tvCode:
                requestVerifyCode();
                break;
            case R.id.tvRegister:
                submitRegister();
                break;
            case R.id.tvReadme:
                // Opens CommonWebActivity with a WebModel under the "obj" extra, holding an empty
                // first value and the agreement address.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("obj",new WebModel("","http://capi.app.example/users/register/agreement"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
