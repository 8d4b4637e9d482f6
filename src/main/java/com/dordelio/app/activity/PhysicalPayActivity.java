/*
 * Redeems a physical recharge card. The entered card number must not be empty; it is then sent
 * with the cached customer id while a progress dialog shows. On success the dialog closes, a toast
 * confirms, and the screen returns RESULT_OK to its caller. An HTTP error, a nonzero IsFailed flag
 * or a network failure replaces the progress dialog with an error dialog and keeps the screen open
 * for another try.
 */
package com.dordelio.app.activity;

import android.text.TextUtils;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJPhysicalPayBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.util.SystemUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_physical_pay)
public class PhysicalPayActivity extends BaseActivity {

    @App
    APP app;

    @ViewById(R.id.etCardCode)
    EditText etCardCode;

    @Click(R.id.viewStatubarBack)
    void onBack() {
        finish();
    }

    @Click(R.id.tvPhysicalPay)
    void onPhysicalPay(){
        String cardCode= etCardCode.getText().toString();
        // Empty input shows only a toast and sends no request.
        if(TextUtils.isEmpty(cardCode)){
            XToast.show(this,"请输入充值卡卡号！");
        }else{
            physicalPay(cardCode);
        }


    }

    void physicalPay(String cardCode){

        // On failure this progress dialog is replaced by an error dialog; on success it is closed.
        showDialog("正在充值...");
        NetworkClient.getAPI()
                .physicalPay(new HJRequest<HJPhysicalPayBody>(new HJPhysicalPayBody(
                        app.City, app.VersionCode, cardCode,UserInfoCache.getInstance(this).getCache().getCustomerId())))
                .enqueue(new Callback<HJResponse>() {
                    @Override
                    public void onResponse(Response<HJResponse> response) {

                        if(!response.isSuccess()){
                            showDialog(SweetAlertDialog.ERROR_TYPE,"充值失败！",SystemUtil.getErrerMessage(response));
                        }else{
                            HJResponse body = response.body();
                            if (body.getIsFailed() == 0) {

                                closeDialog();
                                XToast.show(PhysicalPayActivity.this, "充值成功！");
                                // Tells the caller that the recharge went through before this
                                // screen closes. Every failure path leaves the result unset.
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "充值失败！", body.getFailedMsg());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "充值失败!", SystemUtil.getErrerMessage(t));
                    }
                });
    }


}
