/*
 * Inflates view_loading_dialog once in the constructor and keeps its message view, so setMessage
 * can change the text while the dialog is showing. setCancelable is never called, so back closes
 * it by Dialog's default.
 */
package com.dordelio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * The "please wait" dialog of BaseActivity.showLoading: a spinner with a message.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Requested before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog);
        messageView = (TextView) findViewById(R.id.loadingDialogMessage);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
