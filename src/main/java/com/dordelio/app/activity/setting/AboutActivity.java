/*
 * Shows the about screen: initViews sets the titlebar text from about_dordelio and shows the back
 * button, while iv is bound but left unchanged here.
 */
package com.dordelio.app.activity.setting;

import android.widget.ImageView;

import butterknife.Bind;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.view.Titlebar;

public class AboutActivity extends BaseActivity {
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.iv)
    ImageView iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        titlebar.setTitle(getString(R.string.about_dordelio));
        titlebar.showBackButton();
    }
}
