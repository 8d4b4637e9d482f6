/*
 * Base for the app's screens. onCreate inflates the subclass layout, registers the activity in
 * ActivityStack, binds annotated views and then calls initViews. The class also offers a lazily
 * built loading dialog shown as managed dialog id 1, a single confirm dialog, a login check
 * against UserCache, network error toasts and analytics hooks. On destroy it closes the confirm
 * dialog, leaves the stack and cancels HTTP requests tagged with the activity.
 */
package com.dordelio.app.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.dordelio.app.R;
import com.dordelio.app.activity.user.LoginActivity;
import com.dordelio.app.model.response.ResLogin;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.ActivityStack;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity {
	
	private LoadingDialog loadingDialog;
	private ConfirmDialog confirmDialog;
	
	public abstract int getLayoutId();
	public abstract void initViews();
	
	//loading
	public void showLoading(String text,boolean isCancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// A null or empty text falls back to the loading string resource, which is how
		// showLoadingWithDefaultText gets it by passing null.
		if (TextUtils.isEmpty(text)) {
			text = getString(R.string.loading);
		}
		loadingDialog.setCancelable(isCancelable);
		loadingDialog.setCanceledOnTouchOutside(isCancelable);
		loadingDialog.setMessage(text);
		// Id 1 makes the activity ask onCreateDialog, which returns loadingDialog; the dialog is
		// configured first, so the shown instance already has its message and cancel mode.
		showDialog(1);
	}
	
	public void showCancelableLoading() {
		showLoadingWithDefaultText(true);
	}
	
	public void showLoadingWithDefaultText(boolean isCancelable) {
		showLoading(null, isCancelable);
	}
	
	public void showLoadingWithText(String text) {
		showLoading(text, true);
	}
	
	public void dismissLoading() {
		// removeDialog dismisses managed dialog 1 and forgets it, so the next showLoading asks
		// onCreateDialog again and gets the same cached loadingDialog.
		removeDialog(1);
	}
	
	//confirm dialog
	protected ConfirmDialog showConfirmDialog(String msg) {
		// Only one confirm dialog is kept, and an open one is closed before the field is
		// overwritten.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			dismissConfirmDialog();
		}
		// Both buttons only cancel the dialog; callers needing other behaviour work with the
		// returned instance.
		confirmDialog = new ConfirmDialog(this, false, getString(R.string.confirm), "", "", msg, true, new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onConfirm(Dialog dialog) {
						dialog.cancel();
					}
					@Override
					public void onCancel(Dialog dialog) {
						dialog.cancel();
					}
				});
		confirmDialog.show();
		return confirmDialog;
	}

	protected void dismissConfirmDialog() {
		if(confirmDialog != null)
			confirmDialog.dismiss();
	}
	
	//login
	public boolean redirectIfNotLoggedIn() {
		boolean isNotLoggedIn = false;
		// A null cached login value counts as logged out. The login screen is started, this
		// activity stays open, and the true result tells the caller to stop.
		if (UserCache.load().getValue() == null) {
			startActivity(new Intent(this, LoginActivity.class));
			isNotLoggedIn = true;
		}
		return isNotLoggedIn;
	}
	
	public String getCustomerId() {
		ResLogin userInfo = UserCache.load().getValue();
		if (userInfo == null) {
			// Logged-out callers get an empty id rather than null.
			return "";
		} else {
			return userInfo.customerId;
		}
	}

	//errcode
	public void showNetworkError() {
		// Separates a failed request on a live connection from having no connection at all.
		if (ScreenUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.show(R.string.net_error);
		} else {
			ToastUtil.show(R.string.no_network);
		}
	}
	
	//activity stack
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before binding, and initViews runs last so that bound fields are
		// already set.
		setContentView(getLayoutId());
		ActivityStack.push(this);
		ButterKnife.bind(this);
		initViews();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return loadingDialog;
		}
		return null;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissConfirmDialog();
		ActivityStack.remove(this);
		// Cancels HTTP requests tagged with this activity once it is gone.
		OkHttpUtils.getInstance().cancelTag(this);
	}
	
	//analytics
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
