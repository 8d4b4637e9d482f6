/*
 * Builds the dialog from view_confirm_dialog. The four public constructors each fill in defaults
 * and pass to one private constructor, which sets the cancel behaviour, title, message and both
 * buttons. They differ only in which flags they take: one ties back and outside-touch closing to
 * showCancel, others take these flags separately, and only one can hide the confirm button.
 */
package com.dordelio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * A message with an optional title and up to two buttons (cancel, confirm). The listener is told
 * which button was pressed; it closes the dialog itself (dialog.cancel()). A dialog with no
 * buttons (both hidden) may have a null listener and is closed by its caller.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * Without the cancel button (a forced update) the dialog can't be dismissed by back either.
     */
    public ConfirmDialog(Context context, boolean showCancel, String confirmText, String cancelText,
                         String title, String message, ConfirmDialogListener listener) {
        // showCancel also sets closing by outside touch, so a dialog without a cancel button can
        // be left only through the confirm listener.
        this(context, showCancel, true, confirmText, cancelText, title, message, showCancel, showCancel, listener);
    }

    public ConfirmDialog(Context context, boolean showCancel, String confirmText, String cancelText,
                         String title, String message, boolean cancelable, ConfirmDialogListener listener) {
        // One flag sets both back and outside-touch closing, independent of whether the cancel
        // button shows.
        this(context, showCancel, true, confirmText, cancelText, title, message, cancelable, cancelable, listener);
    }

    public ConfirmDialog(Context context, boolean showCancel, String confirmText, String cancelText,
                         String title, String message, boolean cancelable, boolean canceledOnTouchOutside,
                         ConfirmDialogListener listener) {
        // Allows, for example, cancelable true with canceledOnTouchOutside false: back closes the
        // dialog but a stray tap outside does not.
        this(context, showCancel, true, confirmText, cancelText, title, message, cancelable, canceledOnTouchOutside, listener);
    }

    public ConfirmDialog(Context context, boolean showCancel, boolean showConfirm, String confirmText,
                         String cancelText, String title, String message, boolean cancelable,
                         ConfirmDialogListener listener) {
        // With both showCancel and showConfirm false, the button row is hidden and the listener is
        // never called.
        this(context, showCancel, showConfirm, confirmText, cancelText, title, message, cancelable, cancelable, listener);
    }

    private ConfirmDialog(Context context, boolean showCancel, boolean showConfirm, String confirmText,
                          String cancelText, String title, String message, boolean cancelable,
                          boolean canceledOnTouchOutside, final ConfirmDialogListener listener) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_confirm_dialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView titleView = (TextView) findViewById(R.id.confirmDialogTitle);
        titleView.setText(title);
        // A null and an empty title are treated the same: the title view is hidden.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirmDialogMessage)).setText(message);

        TextView confirmView = (TextView) findViewById(R.id.confirmDialogConfirm);
        confirmView.setText(confirmText);
        confirmView.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        // The listener is used only inside the click handlers, so a null listener causes no
        // problem as long as no visible button is pressed.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this call unless the listener cancels or dismisses
                // it.
                listener.onConfirm(ConfirmDialog.this);
            }
        });
        TextView cancelView = (TextView) findViewById(R.id.confirmDialogCancel);
        cancelView.setText(cancelText);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(ConfirmDialog.this);
            }
        });
        // The container row is hidden as well when both buttons are, so no empty button strip
        // remains.
        findViewById(R.id.confirmDialogButtons).setVisibility(showCancel || showConfirm ? View.VISIBLE : View.GONE);
    }
}
