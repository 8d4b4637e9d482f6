/*
 * Shows a web page passed in as a serialized WebModel under the extra "obj", loading its url
 * inside this activity's own WebView with JavaScript on. The title bar uses the model's title, or,
 * when that is empty, the title the page reports. A loading indicator stays up until a page
 * finishes or a link is followed. Back first walks the web history; once that is exhausted, and
 * this is the only activity on ActivityStack, it opens HomeActivity before finishing.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.model.WebModel;
import com.dordelio.app.util.ActivityStack;
import com.dordelio.app.view.Titlebar;

public class CommonWebActivity extends BaseActivity {
    WebModel webModel;
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        // Callers must put a WebModel under "obj"; StartActivity does so with an empty title and
        // the ad url.
        webModel = (WebModel) getIntent().getSerializableExtra("obj");
        if (!TextUtils.isEmpty(webModel.title)) {
            titlebar.setTitle(webModel.title);
        }
        titlebar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only this activity on ActivityStack, finishing would leave nothing behind,
                // so HomeActivity is started first.
                if (ActivityStack.getActivities().size() == 1) {
                    startActivity(new Intent(CommonWebActivity.this, HomeActivity.class));
                }
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        showCancelableLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dismissLoading();
                view.loadUrl(url);//强制在当前WebView中加载url
                return true;//返回true
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title is used only when the model gave none; e.g. the ad page opened from
                // StartActivity gets WebModel("", url), so the page's own title fills the bar.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(webModel.title)) {
                    titlebar.setTitle(title);
                }
            }
        });
        webView.loadUrl(webModel.url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();//返回历史界面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && ActivityStack.getActivities().size() == 1) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
