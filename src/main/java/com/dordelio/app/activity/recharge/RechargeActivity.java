/*
 * Pays for one recharge card chosen on the previous screen, through either of two payment SDKs.
 * initViews reads the card, registers a receiver for the WeChat pay result and fetches the card's
 * details, while the radio group keeps payType in step with the checked button. onClick checks the
 * optional phone, asks the server to create the payment, and passes the returned paySerialNumber
 * to payByAlipay or payByWxPay. Either path ends in setResult(RESULT_OK) and finish on success, so
 * the caller can refresh. Other outcomes show or dismiss the confirm dialog.
 */
package com.dordelio.app.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dordelio.app.R;
import com.dordelio.app.pay.PayResult;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.model.PayType;
import com.dordelio.app.model.RechargeCardModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqRechargeInfo;
import com.dordelio.app.model.request.ReqRechargePay;
import com.dordelio.app.model.response.ResRechargeInfo;
import com.dordelio.app.model.response.ResRechargePay;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.RadioButtonEx;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tvMoney)
    TextViewEx tvMoney;
    @Bind(R.id.tvDes)
    TextViewEx tvDes;
    @Bind(R.id.etPhone)
    EditTextEx etPhone;
    @Bind(R.id.rdoAlipay)
    RadioButtonEx rdoAlipay;
    @Bind(R.id.rdoWxPay)
    RadioButtonEx rdoWxPay;
    @Bind(R.id.rdoGroup)
    RadioGroup rdoGroup;

    /**
     * The card passed in the launching intent under "obj". It is read in initViews, and its
     * vmCardId is sent with both server requests.
     */
    RechargeCardModel card;
    /**
     * Null until a radio button is checked, and onClick refuses to pay while it is null.
     */
    PayType payType;
    IWXAPI wxApi;
    /**
     * Created as a field on the main thread, so messages sent from the payment thread are handled
     * there, where dialogs and finish can run. Message 1 is sent when the Alipay SDK reports no
     * version, and message 2 carries the raw pay result string in obj.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showConfirmDialog(getString(R.string.no_installed_alipay));
                    break;
                case 2:
                    // PayResult wraps the raw string, and only its status decides the outcome. Any
                    // status other than the two checked below dismisses the dialog and keeps the
                    // screen open.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showConfirmDialog(getString(R.string.wait_pay_result));
                        } else {
                            // 其他值视为支付失败
                            dismissConfirmDialog();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Receives the result of a WeChat payment as a broadcast on the action it was registered for.
     * An intent without the "result" extra reads as -1 and, like -2, only dismisses the dialog. A
     * result of 0 finishes with RESULT_OK, and any other value is ignored.
     */
    BroadcastReceiver wxPayReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            LogUtil.logMessage("wx pay action =="+action);
            if(action!=null&&action.equals("com.dordelio.app.wxpay")){
                int result= intent.getIntExtra("result", -1);
                LogUtil.logMessage("wx pay result =="+result);
                switch (result){
                    case 0:
                        RechargeActivity.this.setResult(RESULT_OK);
                        finish();
                        break;
                    case -1:
                        dismissConfirmDialog();
                        break;
                    case -2:
                        dismissConfirmDialog();
                        break;
                }
            }

        }
    };
    @Override
    public void initViews() {
        // Registered before any payment can start so that no result broadcast is missed. onDestroy
        // unregisters it.
        registerReceiver(wxPayReceiver, new IntentFilter("com.dordelio.app.wxpay"));
        // The caller must pass a RechargeCardModel under "obj"; without it card is null and the
        // tvMoney line throws.
        card = (RechargeCardModel) getIntent().getSerializableExtra("obj");
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.recharge));

        tvMoney.setText(getString(R.string.unit_code) + card.vmCardDenomination);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WX_APP_ID));
        // The listener is set before rdoAlipay is checked, so that check runs onCheckedChanged and
        // payType starts as Alipay instead of null.
        rdoGroup.setOnCheckedChangeListener(this);
        rdoAlipay.setChecked(true);
        loadRechargeInfo();
    }

    /**
     * Replaces the amount taken from the intent with the server's denomination and fills in the
     * description. On a failed request or a nonzero isFailed, the intent's amount stays and tvDes
     * keeps its layout text.
     */
    private void loadRechargeInfo(){
        ApiHelper.postRequest("users/recharge/rechargeInfo",new HJReq(new ReqRechargeInfo(card.vmCardId,getCustomerId())))
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    LogUtil.logMessage("http result =" + result);
                    ResRechargeInfo res = GsonUtil.fromJson(result, ResRechargeInfo.class);
                    if (res.isFailed == 0) {
                        tvMoney.setText("￥" + res.vmCardDenomination);
                        tvDes.setText(TextUtils.isEmpty(res.vmCardDesc)?"":res.vmCardDesc);
                    }
                }catch (Exception ex){
                    LogUtil.logException(ex);
                }
            }
        });
    }

    /**
     * PayTask is used on a new thread and its outcome is posted to payHandler, so the UI thread is
     * not held while pay() waits for the result.
     */
    public void payByAlipay(final String payInfo){
        LogUtil.logMessage("alipay start===");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String version = alipay.getVersion();
                // An empty version is treated as the Alipay app being unavailable and is reported
                // with message 1.
                if (TextUtils.isEmpty(version)) {
                    payHandler.sendMessage(payHandler.obtainMessage(1));
                } else {
                    String result = alipay.pay(payInfo, true);
                    payHandler.sendMessage(payHandler.obtainMessage(2, result));
                }
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * payJson is the paySerialNumber from rechargePay, parsed as JSON with the eight keys read
     * below. A missing key throws and is shown as a toast with the exception text. The payment
     * result arrives later through wxPayReceiver, not from this method.
     */
    public void payByWxPay(String payJson) {
        LogUtil.logMessage("wxpay start===");
        boolean installed=wxApi.isWXAppInstalled();
        if(!installed) {
            showConfirmDialog(getString(R.string.no_installed_wechat));
            return;
        }
        boolean open=wxApi.isWXAppSupportAPI();
        if(!open){
            showConfirmDialog(getString(R.string.wechat_version_nosupport_pay));
            return ;
        }
        try {
            JSONObject json=new JSONObject(payJson);
            PayReq request=new PayReq();
            request.appId=json.getString("appId");
            request.partnerId=json.getString("partnerId");
            request.prepayId=json.getString("prepayId");
            request.nonceStr=json.getString("nonceStr");
            request.timeStamp=json.getString("timeStamp");
            request.packageValue=json.getString("packageValue");
            request.sign=json.getString("sign");
            request.extData=json.getString("extData");
            boolean isSent= wxApi.sendReq(request);
            if(!isSent){
                showConfirmDialog(getString(R.string.pay_params_error));
            }
        }catch (Exception ex){
            ToastUtil.show(getString(R.string.exception)+ex.getMessage());
        }

    }

    @OnClick(R.id.tvPay)
    public void onClick() {
        if(payType==null){
            ToastUtil.show(R.string.choose_pay_type);
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // An empty phone is allowed and is sent as the empty string. Only a non-empty phone must
        // pass isValidPhone.
        if (!TextUtils.isEmpty(phone) && !SystemUtil.isValidPhone(phone)) {
            ToastUtil.show(R.string.error_phone);
            return;
        }
        // The loading view stays up until one of the two callbacks dismisses it.
        showLoadingWithText(getString(R.string.paying));
        ApiHelper.postRequest("users/recharge/rechargePay", new HJReq(new ReqRechargePay(card.vmCardId,payType.getValue(),getCustomerId(),phone)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showNetworkError();
                dismissLoading();
            }

            @Override
            public void onResponse(String result) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http ===" + result);
                    ResRechargePay res = GsonUtil.fromJson(result, ResRechargePay.class);
                    // paySerialNumber carries the Alipay order string or the WeChat request JSON,
                    // depending on payType. payType is read when the response arrives, so
                    // switching the radio button while waiting changes which SDK receives it.
                    if (res.isFailed == 0) {
                        switch (payType) {
                            case Alipay:
                                payByAlipay(res.paySerialNumber);
                                break;
                            case WXPay:
                                payByWxPay(res.paySerialNumber);
                                break;
                            default:
                                showConfirmDialog(getString(R.string.pay_type_noopen));
                                break;
                        }

                    } else {
                        showConfirmDialog(getString(R.string.pay_failed));
                    }

                } catch (Exception ex) {
                    // A parse error is only logged, and the loading view has already been
                    // dismissed above.
                    LogUtil.logException(ex);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves payType unchanged.
        switch (checkedId){
            case R.id.rdoAlipay:
                payType= PayType.Alipay;
                break;
            case R.id.rdoWxPay:
                payType = PayType.WXPay;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayReceiver);
    }
}
