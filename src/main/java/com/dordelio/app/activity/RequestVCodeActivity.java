/*
 * First step of registration or password recovery. The user enters a phone number, and the server
 * is asked to send a verification code. On success, CheckVCodeActivity opens with the phone and
 * BusinessType. When that screen returns RESULT_OK, this one finishes too, so the whole flow
 * closes together.
 */
package com.dordelio.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.model.WebModel;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJVerifyCodeBody;
import com.dordelio.app.net.response.HJResponse;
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

/**
 * 申请验证码Activity
 */
@EActivity(R.layout.activity_request_vocde)
public class RequestVCodeActivity extends BaseActivity {

	@App
	APP mAPP;

	public static final int REQUEST_REG=1;
	
	/**
	 * 0 selects registration and any other value selects password recovery; the value is sent to
	 * the server as text.
	 */
	@Extra("BusinessType")
	int BusinessType;

	@ViewById(R.id.mETPhone)
	EditText mETPhone;

	@ViewById(R.id.tvTitle)
	TextView tvTitle;

	@ViewById(R.id.llReadme)
	LinearLayout llReadme;

	@AfterViews
	void init()
	{
		tvTitle.setText(BusinessType==0?"用户注册":"找回密码");
		// The agreement row is shown only for registration.
		llReadme.setVisibility(BusinessType==0?View.VISIBLE:View.GONE);
	}

	@Click(R.id.ivBack)
	void onBack() {
		finish();
	}

	@Click(R.id.mBTNSendVCode)
	void onSendVCode() {
		final String phone = mETPhone.getText().toString();
		// An empty phone does nothing and shows no message; any other input goes to the server
		// unchecked.
		if (TextUtils.isEmpty(phone))
			return;

		NetworkClient.getAPI().verifyCode(new HJRequest<HJVerifyCodeBody>(
				new HJVerifyCodeBody(mAPP.City,mAPP.VersionCode,phone, "0", ""+BusinessType)))
				.enqueue(new Callback<HJResponse>() {
					@Override
					public void onResponse(Response<HJResponse> response) {
						if (!response.isSuccess()) {
							showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败！", SystemUtil
									.getErrerMessage(response));
							return;
						}

						final HJResponse rsponse = response.body();
						if (rsponse.getIsFailed() == 0) {
							// No progress dialog is opened before the request, so this only clears
							// a dialog that might still be showing.
							closeDialog();

							SystemUtil.showResponseMessage(
									RequestVCodeActivity.this, rsponse,
									"发送成功!");

							CheckVCodeActivity_.intent(
									RequestVCodeActivity.this)
									.Phone(phone)
									.BusinessType(BusinessType).startForResult(REQUEST_REG);
						} else {
							showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败！", rsponse.getFailedMsg());
						}
					}

					@Override
					public void onFailure(Throwable t) {
						showDialog(SweetAlertDialog.ERROR_TYPE, "发送失败！",
								SystemUtil.getErrerMessage(t));
					}
				});
	}

	@OnActivityResult(REQUEST_REG)
	protected void onRegResult(int resultCode)
	{
		if(resultCode==RESULT_OK)
			finish();
	}

	@Click(R.id.tvReadme)
	void onReadme()
	{
		// Opens the registration agreement page in CommonWebActivity, passed as a WebModel under
		// the "obj" extra.
		startActivity(new android.content.Intent(this, CommonWebActivity.class).putExtra("obj", new WebModel("","http://capi.app.example/users/register/agreement")));
	}
}
