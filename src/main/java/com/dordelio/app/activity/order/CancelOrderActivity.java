/*
 * Cancels one order: it shows the order code passed by the launching screen, requires a
 * cancellation reason, and posts both to the order-cancel endpoint. initViews sets orderCode from
 * the "obj" extra before any tap can send it. On success it returns RESULT_OK to its caller and
 * closes. On a server failure it shows the server's message or a default text.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqOrderCancel;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

public class CancelOrderActivity extends BaseActivity {

    @Bind(R.id.tvOrdercCode)
    TextViewEx tvOrdercCode;
    @Bind(R.id.etRemark)
    EditTextEx etRemark;
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    /**
     * Read from the "obj" intent extra in initViews; if the extra is absent it stays null and the
     * label shows "null" after the order-number text.
     */
    String orderCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cancel;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.cancel_order));
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("obj");
        tvOrdercCode.setText(String.format(getString(R.string.order_number)+orderCode));

    }


    @OnClick(R.id.tvCancel)
    public void onClick() {
        String remark = etRemark.getText().toString();
        // An empty reason stops here with a prompt, before any loading dialog appears or any
        // request is sent.
        if(TextUtils.isEmpty(remark)){
            ToastUtil.show(R.string.please_input_cancel_order_reason);
            return;
        }
        showLoadingWithText(getString(R.string.cancel_ordering));
        ApiHelper.postRequest("orders/get/orderCance", new HJReq(new ReqOrderCancel(orderCode, remark))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The loading dialog is dismissed first on both the error and the response path,
                // so a message never appears under it.
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    ResBase resBase = GsonUtil.fromJson(response, ResBase.class);
                    // isFailed equal to 0 means success; any other value goes to the failure
                    // branch.
                    if(resBase.isFailed==0){
                        ToastUtil.show(R.string.cacel_order_succ);
                        // RESULT_OK lets a caller that started this screen for a result know the
                        // order was cancelled before the screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        // A blank failedMsg from the server falls back to the local cancel-failed
                        // text.
                        ToastUtil.show(TextUtils.isEmpty(resBase.failedMsg)?getString(R.string.cacel_order_failed):resBase.failedMsg);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response ends here with the default failure
                    // toast, including a null parse result when isFailed is read.
                    e.printStackTrace();
                    ToastUtil.show(R.string.cacel_order_failed);
                }
            }
        });
    }
}
