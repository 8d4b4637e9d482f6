/*
 * Base for the app's screens, adding login checks against the cached user info and one reusable
 * alert dialog. Every showDialog overload funnels into the three-argument version. That version
 * builds a dialog when none is open and otherwise changes the open one in place, so a progress
 * spinner can turn into an error without a second window. Dismissal clears the field, so the next
 * call builds a fresh dialog.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.response.HJLoginRsponse;

public class BaseActivity extends Activity implements
        DialogInterface.OnDismissListener {
    /**
     * Non-null only between creation and dismissal.
     */
    private SweetAlertDialog dialog;

    protected boolean isLogin() {
        // Logged in means a cached login response exists.
        return UserInfoCache.getInstance(this).getCache() != null;
    }

    protected void login() {
        startActivity(new Intent(this, LoginActivity_.class));
    }

    protected String getCustomerId() {
        HJLoginRsponse cache = UserInfoCache.getInstance(this).getCache();
        // Gives an empty string, never null, when logged out.
        return cache == null ? "" : cache.getCustomerId();
    }

    protected SweetAlertDialog showDialog() {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, "正在加载中...", null);
    }

    protected SweetAlertDialog showDialog(String text) {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, text, null);
    }

    protected SweetAlertDialog showDialog(String text, String content) {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, text, content);
    }

    protected SweetAlertDialog showDialog(int alertType, String text) {
        return showDialog(alertType, text, null);
    }

    protected SweetAlertDialog showDialog(int alertType, String text,
                                          String content) {
        if (dialog == null) {
            dialog = new SweetAlertDialog(this, alertType);
            dialog.getProgressHelper().setBarColor(
                    getResources().getColor(R.color.color_ea68a2));
            // The user cannot dismiss it with the back key or an outside tap.
            dialog.setCancelable(false);
            dialog.setTitleText(text);
            dialog.setContentText(content);
            dialog.setConfirmText("确定");
            dialog.setOnDismissListener(this);
            dialog.show();
        } else {
            // Switching type in place, for example from progress to error, needs no second show
            // call.
            dialog.changeAlertType(alertType);
            dialog.setTitleText(text);
            dialog.setContentText(content);
            dialog.setConfirmText("确定");
        }
        return dialog;
    }

    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public SweetAlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field; this.dialog is the one cleared.
        this.dialog = null;
    }
}
