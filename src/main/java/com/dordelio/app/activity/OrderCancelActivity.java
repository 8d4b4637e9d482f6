/*
 * Cancels the order named by the "order_code" extra, with a reason the user must type. onCancel
 * rejects an empty reason, shows a progress dialog and sends the city, version code, order code
 * and reason to the server. On success it shows a success dialog, sets RESULT_OK and finishes. On
 * an HTTP error, a server-reported failure or a network error, it shows an error dialog and stays
 * open so the user can try again.
 */
package com.dordelio.app.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJOrderCancelBody;
import com.dordelio.app.net.request.HJRequest;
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

@EActivity(R.layout.activity_order_cancel)
public class OrderCancelActivity extends BaseActivity {

	@Extra("order_code")
	String OrderCode;

	@App
	APP app;

	@ViewById(R.id.tvOrdercCode)
	TextView tvOrdercCode;
	@ViewById(R.id.etRemark)
	EditText etRemark;

	@AfterViews
	void initViews() {
		// %s formats a null extra as the text "null" rather than throwing.
		tvOrdercCode.setText(String.format("订单编号：%s", OrderCode));
	}

	@Click(R.id.ivBack)
	void onBack() {
		finish();
	}

	@Click(R.id.tvCancel)
	void onCancel() {
		String remark = etRemark.getText().toString();
		// With an empty reason no request is sent and no dialog opens; only a toast appears.
		if (TextUtils.isEmpty(remark)) {
			XToast.show(this, "请输入取消原因！");
		} else {
			showDialog("正在取消预约...");
			NetworkClient
					.getAPI()
					.orderCancel(
							new HJRequest<HJOrderCancelBody>(
									new HJOrderCancelBody(app.City,
											app.VersionCode, OrderCode, remark)))
					.enqueue(new Callback<HJResponse>() {
						@Override
						public void onResponse(Response<HJResponse> response) {
							// HTTP-level failure uses SystemUtil's message, while a body with a
							// nonzero IsFailed uses the server's own failed message.
							if (!response.isSuccess())
								showDialog(SweetAlertDialog.ERROR_TYPE, "取消预约失败！",
										SystemUtil.getErrerMessage(response));
							else {
								HJResponse body = response.body();
								if (body.getIsFailed() == 0) {
									// The success dialog is dismissed straight away and the
									// activity finishes, so the caller gets RESULT_OK only on this
									// path.
									showDialog(SweetAlertDialog.SUCCESS_TYPE, "预约已取消！")
											.dismissWithAnimation();
									setResult(RESULT_OK);
									finish();
								} else
									showDialog(SweetAlertDialog.ERROR_TYPE, "取消预约失败", body.getFailedMsg());
							}
						}

						@Override
						public void onFailure(Throwable t) {
							// The activity stays open after a network failure, so Cancel can be
							// pressed again.
							showDialog(SweetAlertDialog.ERROR_TYPE, "取消预约失败！",
									SystemUtil.getErrerMessage(t));

						}
					});
		}
	}
}
