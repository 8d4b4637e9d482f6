/*
 * Base for fragments, giving them one shared alert or progress dialog and the logged-in customer
 * id. showDialog builds the dialog on first use and afterwards only reconfigures it, so a loading
 * spinner can turn into an error message in place. The fragment listens for dismissal and forgets
 * the dialog, so the next call builds a fresh one.
 */
package com.dordelio.app.fragment;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.response.HJLoginRsponse;

public class BaseFragment extends Fragment implements DialogInterface.OnDismissListener {
    /**
     * Null whenever no dialog is showing; set by showDialog and cleared in onDismiss.
     */
    private SweetAlertDialog dialog;

    public SweetAlertDialog getDialog() {
        return dialog;
    }

    protected String getCustomerId() {
        HJLoginRsponse loginRsponse = UserInfoCache.getInstance(getActivity()).getCache();
        // No cached login gives an empty string rather than null.
        if (loginRsponse == null) {
            return "";
        } else {
            return loginRsponse.getCustomerId();
        }
    }

    /**
     * 弹出pDialog
     */
    protected SweetAlertDialog showDialog() {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, "正在加载中...", null);
    }
    /**
     * 弹出pDialog
     */
    protected SweetAlertDialog showDialog(String title) {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, title, null);
    }

    protected SweetAlertDialog showDialog(String title,String message) {
        return showDialog(SweetAlertDialog.PROGRESS_TYPE, title, message);
    }

    /**
     * 弹出pDialog
     */
    protected SweetAlertDialog showDialog(int alertType, String title) {
        return showDialog(alertType, title, null);
    }

    /**
     * 弹出pDialog
     */
    protected SweetAlertDialog showDialog(int alertType, String title,String message) {
        if (dialog == null) {
            dialog = new SweetAlertDialog(getActivity(), alertType);
            dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.color_ea68a2));
            // Not cancelable, so back presses and outside taps do not close it; code such as
            // closeDialog must.
            dialog.setCancelable(false);
            dialog.setTitleText(title);
            dialog.setContentText(message);
            dialog.setConfirmText("确定");
            dialog.setOnDismissListener(this);
            dialog.show();
        } else {
            // Example: after showDialog(), calling showDialog(ERROR_TYPE, title, msg) switches the
            // same spinner to an error view with the given texts.
            dialog.changeAlertType(alertType);
            dialog.setTitleText(title);
            dialog.setContentText(message);
            dialog.setConfirmText("确定");
        }
        return dialog;
    }

    /**
     * 关闭Dialog
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field; this.dialog is the one cleared, letting showDialog
        // create a new dialog next time.
        this.dialog = null;
    }
}
