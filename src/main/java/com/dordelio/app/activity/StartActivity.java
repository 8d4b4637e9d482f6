/*
 * Runs the launch screen: it starts BackgroundService, shows a cached ad image when one is stored,
 * and fills a circular countdown before moving on. The countdown ends in goNext, which opens the
 * guide on a first launch and HomeActivity otherwise. Tapping the countdown skips ahead, and
 * tapping the ad opens its stored url in CommonWebActivity instead. Each exit path cancels the
 * shared timer before leaving, and onDestroy cancels it again.
 */
package com.dordelio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.model.WebModel;
import com.dordelio.app.service.BackgroundService;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SpUtil;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.view.CircleProgressView;

import java.io.File;

public class StartActivity extends BaseActivity {

    @Bind(R.id.ivAd)
    ImageView ivAd;
    @Bind(R.id.relProgress)
    RelativeLayout relProgress;
    @Bind(R.id.timeProgress)
    CircleProgressView timeProgress;
    @Bind(R.id.ivStartBottom)
    ImageView ivStartBottom;
    @Bind(R.id.ivAdBottom)
    ImageView ivAdBottom;
    /**
     * Ticks every 100 ms over 3000 ms and adds 4 to the progress each tick, so starting from 0 it
     * reaches 100 after 25 ticks, about 2.5 s, and goNext runs before the timer's own end.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            int progress = timeProgress.getProgress() + 4;
            timeProgress.setProgress(progress);
            if (progress >= 100) {
                goNext();
            }
        }

        @Override
        public void onFinish() {
        }
    };


    /**
     * The countdown starts whether or not an ad is shown; the ad only appears when "ad_path" in
     * SpUtil names an existing file, and then the ad bottom image replaces the start bottom image.
     */
    private void showAd() {
        countDownTimer.start();
        String imagePath = SpUtil.getString("ad_path", "");
        LogUtil.logMessage("adimage file path=" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.isFile() && file.exists()) {
                ivAd.setVisibility(View.VISIBLE);
                ivStartBottom.setVisibility(View.GONE);
                ivAdBottom.setVisibility(View.VISIBLE);
                Picasso.with(this).load(file).into(ivAd);
            }
        }
    }

    private void requestLocationPermission() {
        if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            }
        }
    }

    private void goNext() {
        countDownTimer.cancel();
        LogUtil.logMessage("startMainAct");
        // On a first start the flag is marked first, then the guide is opened instead of
        // HomeActivity.
        if (AppConfig.isFirstStart()) {
            AppConfig.markNotFirstStart();
            startActivity(new Intent(StartActivity.this, GuideActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, HomeActivity.class));
        }
        finish();
    }

    /**
     * Returns true below Android M, where permissions are granted at install. From M on it goes by
     * the app's target SDK: targets of M or later use the activity's checkSelfPermission, older
     * targets use PermissionChecker, which also counts app-op revocations. If the package info
     * lookup fails, the target stays 0 and the PermissionChecker path is used.
     */
    public boolean checkPermission(String permission) {
        boolean canUse = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetVersion = 0;
            try {
                targetVersion = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (targetVersion >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    canUse = false;
            } else {
                int result = PermissionChecker.checkSelfPermission(StartActivity.this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    canUse = false;
                }
            }
        }
        return canUse;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Pushes the progress container below the translucent status bar by its height.
            relProgress.setPadding(0, StatusBarUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        }
        Intent intent = new Intent(this, BackgroundService.class);
        intent.setAction("action_all");
        startService(intent);
        requestLocationPermission();
        showAd();
    }

    @OnClick({R.id.ivAd, R.id.timeProgress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAd:
                // With no stored "ad_url" the tap does nothing and the countdown keeps running.
                String adUrl = SpUtil.getString("ad_url", "");
                if (!TextUtils.isEmpty(adUrl)) {
                    countDownTimer.cancel();
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    // An empty title lets CommonWebActivity show the page's own title instead.
                    intent.putExtra("obj", new WebModel("", adUrl));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.timeProgress:
                goNext();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks, so goNext cannot start another activity after this
        // one is gone.
        countDownTimer.cancel();
    }
}
