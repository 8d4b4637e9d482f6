package com.dordelio.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * Progress of the update download (UpdateManager). Back does not close it: the cancel button
 * does, through the listener given to setCancelListener.
 */
public class LoadingDialog2 extends Dialog {

    private ProgressBar progressBar;
    private TextView percentView;

    public LoadingDialog2(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog2);
        setCancelable(false);
        progressBar = (ProgressBar) findViewById(R.id.loadingDialog2Progress);
        percentView = (TextView) findViewById(R.id.loadingDialog2Percent);
    }

    /**
     * @param progress percent downloaded, 0..100 (call on the UI thread)
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }

    public void setCancelListener(View.OnClickListener listener) {
        findViewById(R.id.loadingDialog2Cancel).setOnClickListener(listener);
    }
}
