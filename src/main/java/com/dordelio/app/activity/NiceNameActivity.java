/*
 * Lets the user edit a nickname passed in under the "nice_name" extra and returns it as the
 * activity result. Confirm rejects empty text with a toast; otherwise it returns RESULT_OK with
 * the text under EXTRA_RESULT and finishes. The back button finishes without setting a result. The
 * clear icon is shown only while the field holds text.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.dialog.XToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_nice_name)
public class NiceNameActivity extends BaseActivity {

	public static final String EXTRA_RESULT = "nice_name";
	@Extra("nice_name")
	String NiceName;
	@ViewById(R.id.ivClear)
	ImageView ivClear;
	@ViewById(R.id.etNiceName)
	EditText etNiceName;

	@AfterViews
	public void initViews() {
		etNiceName.setText(NiceName);
	}

	@Click(R.id.ivClear)
	void onClear() {
		etNiceName.setText("");
	}

	@Click(R.id.tvConfirm)
	void onConfirm() {
		String strNiceName = etNiceName.getText().toString();
		// isEmpty checks length only, so a name of just spaces is accepted and returned.
		if (TextUtils.isEmpty(strNiceName)) {
			XToast.show(this, "请输入用户名");
		} else {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT,
					strNiceName));
			finish();
		}
	}

	@Click(R.id.ivBack)
	void onBack() {
		finish();
	}

	@TextChange(R.id.etNiceName)
	void onNiceNameTextChange(TextView tv, CharSequence text) {
		// Reads the field itself rather than the text argument; both hold the same text after a
		// change.
		if (TextUtils.isEmpty(etNiceName.getText().toString())) {
			ivClear.setVisibility(View.GONE);
		} else {
			ivClear.setVisibility(View.VISIBLE);
		}
	}
}
