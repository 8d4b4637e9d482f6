/*
 * Settings screen with a titled back bar, a version label and two rows: one passes this package
 * name to SystemUtil.openMarket, the other opens AboutActivity.
 */
package com.dordelio.app.activity.setting;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tvVersion)
    TextViewEx tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        titlebar.setTitle(getString(R.string.setting));
        titlebar.showBackButton();

        // The label is "V" followed by ScreenUtil.getVersionName, so a version name of 1.2.0 shows
        // as V1.2.0.
        tvVersion.setText("V" + ScreenUtil.getVersionName(getApplicationContext()));
    }

    @OnClick({R.id.llScore, R.id.llAbout})
    public void onClick(View view) {
        // Both rows share this handler and are told apart by view id; ids other than these two do
        // nothing.
        switch (view.getId()) {
            case R.id.llScore:
                SystemUtil.openMarket(getApplicationContext(), getPackageName());
                break;
            case R.id.llAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}
