/*
 * Redeems a recharge code typed by the customer and tells the caller whether any redemption
 * succeeded. onClick checks the trimmed code, shows a loading dialog and posts the code with the
 * customer id. A successful response sets the recharged flag and clears the input. Both the title
 * bar's back button and the hardware back key go through closeWithResult, which sets RESULT_OK
 * only when that flag is set.
 */
package com.dordelio.app.activity.recharge;

import okhttp3.Call;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqPhysical;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.StatusBarUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

public class RechargeVcodeActivity extends BaseActivity {


    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.etCode)
    EditTextEx etCode;

    /**
     * Set by any successful redemption and never reset, so one success among several tries still
     * gives RESULT_OK.
     */
    private boolean recharged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_vcode;
    }

    @Override
    public void initViews() {
        titlebar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        titlebar.setTitle(getString(R.string.exchange));
        titlebar.setTitlebarBackground(this.getResources().getColor(R.color.transparent));
        // From KitKat on, the status bar is made translucent. The title bar is then padded down by
        // the status bar's height so its content is not drawn underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(
                    this.getApplicationContext());
            findViewById(R.id.titlebar).setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @OnClick(R.id.tvCommit)
    public void onClick() {
        String code = etCode.getText().toString().trim();
        // An empty or whitespace-only code shows a hint and sends nothing.
        if(TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.hint_input_code);
        }else {
            showLoadingWithText(getString(R.string.recharging));
            HJReq<ReqPhysical>request = new HJReq<>(new ReqPhysical(code,getCustomerId()));
            ApiHelper.postRequest("users/recharge/physicalPay", request).tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoading();
                    showNetworkError();
                }

                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so the dialog closes even if parsing throws.
                    dismissLoading();
                    try {
                        LogUtil.logMessage("http result=" + response);
                        ResBase resBase = GsonUtil.fromJson(response,ResBase.class);
                        if(resBase.isFailed==0) {
                            ToastUtil.show(R.string.recharg_succ);
                            etCode.setText("");
                            recharged = true;
                        }else {
                            // Falls back to the generic failure text when the server sends no
                            // message.
                            ToastUtil.show(TextUtils.isEmpty(resBase.failedMsg)?getString(R.string.recharg_failed):resBase.failedMsg);
                        }
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so leaving always goes through closeWithResult. Every other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithResult();
            return true;
        }
        return false;
    }

    // reports a successful recharge to the caller before closing
    private void closeWithResult() {
        if(recharged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
