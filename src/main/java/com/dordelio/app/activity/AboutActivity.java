/*
 * Shows a static about screen; the back control only finishes the activity.
 */
package com.dordelio.app.activity;

import com.dordelio.app.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @Click(R.id.tvBack)
    void onBackClick() {
        finish();
    }
}
