/*
 * Shows one recharge card's denomination and description, then lets the user buy it with Alipay or
 * WeChat Pay. The card details load from the server once the views are ready. Pressing pay asks
 * the server for a payment serial number, which is handed to the wallet SDK for the chosen method.
 * Alipay runs on a worker thread and reports back through mHandler to handleMessage, while WeChat
 * reports through the com.dordelio.app.wxpay broadcast received by onWxPay. A successful payment
 * finishes the activity with RESULT_OK so the caller can refresh.
 */
package com.dordelio.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.pay.PayResult;
import com.dordelio.app.bean.HJPayType;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRechargeInfoBody;
import com.dordelio.app.net.request.HJRechargePayBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJRechargeInfoRsponse;
import com.dordelio.app.net.response.HJRechargePayRsponse;
import com.dordelio.app.util.SystemUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_recharge_card_detail)
public class RechargeCardDetailActivity extends BaseActivity implements
        Handler.Callback , RadioGroup.OnCheckedChangeListener
{

    @App
    APP app;

    @ViewById(R.id.tvVmCardDenomination)
    TextView tvVmCardDenomination;

    @ViewById(R.id.tvVmCardDesc)
    TextView tvVmCardDesc;

    /**
     * Card id from the launching intent; it is sent in both the info request and the pay request.
     */
    @Extra("vmCardId")
    int vmCardId;

    @ViewById(R.id.etReferencePhone)
    EditText etReferencePhone;

    @ViewById(R.id.rgPays)
    RadioGroup rgPays;

    @ViewById(R.id.radioAlipay)
    RadioButton radioAlipay;

    @ViewById(R.id.radioWxpay)
    RadioButton radioWxpay;

    @AfterViews
    public void initViews()
    {
        // The WeChat API object must exist before wxpay runs, because wxpay uses it to check that
        // WeChat is installed and to send the request.
        api= WXAPIFactory.createWXAPI(RechargeCardDetailActivity.this, getString(R.string.WX_APP_ID));

        // The listener is attached before the default check, so checking Alipay runs
        // onCheckedChanged and payType starts as Alipay rather than null.
        rgPays.setOnCheckedChangeListener(this);
        radioAlipay.setChecked(true);

        rechargeInfo();
    }

    @Click(R.id.ivBack)
    void onBack()
    {
        finish();
    }

    @Click(R.id.tvRecord)
    void onRecord()
    {
        MyAmountDetailActivity_.intent(this).start();
    }


    @Click(R.id.btnPay)
    void onPay()
    {
        // payType stays null only if no radio button has reported a check; without this guard,
        // rechargePay would fail on payType.getValue().
        if(payType==null)
        {
            XToast.show(getApplication(),"请选择支付方式！");
            return;
        }

        // The reference phone is optional here, and an empty string is passed on unchanged.
        String phone=etReferencePhone.getText().toString();

        rechargePay(phone);
    }

    /**
     * Current payment method, read by rechargePay both when it builds the request and when it
     * picks the SDK after the server replies.
     */
    HJPayType payType;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.radioAlipay:
                payType=HJPayType.Alipay;
                break;
            case R.id.radioWxpay:
                payType=HJPayType.WXPay;
                break;
        }
    }

    /**
     * Loads the card's denomination and description. It opens no progress dialog itself, so
     * success only closes whatever dialog is already showing.
     */
    void rechargeInfo()
    {
        NetworkClient.getAPI().rechargeInfo(new HJRequest<HJRechargeInfoBody>(
                new HJRechargeInfoBody(app.City,app.VersionCode,
                        UserInfoCache.getInstance(this).getCache().getCustomerId(),
                        vmCardId))).enqueue(new Callback<HJRechargeInfoRsponse>() {
            @Override
            public void onResponse(Response<HJRechargeInfoRsponse> response) {
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                    return;
                }
                HJRechargeInfoRsponse rsponse=response.body();
                if(rsponse.getIsFailed()==0)
                {
                    closeDialog();
                    // Two decimal places: for example, a denomination of 50.0 shows as "50.00".
                    tvVmCardDenomination.setText(String.format("%.2f",rsponse.getVmCardDenomination()));
                    tvVmCardDesc.setText(rsponse.getVmCardDesc());
                }
                else
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", rsponse.getFailedMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }

    void rechargePay(String referencePhone)
    {
        // This progress dialog stays up until a callback, or the later payment result, replaces
        // or closes it.
        showDialog("请求支付中...");
        NetworkClient.getAPI().rechargePay(new HJRequest<HJRechargePayBody>(
                new HJRechargePayBody(app.City,app.VersionCode,
                        vmCardId,payType.getValue(),UserInfoCache.getInstance(this).getCache().getCustomerId(),referencePhone))).enqueue(new Callback<HJRechargePayRsponse>() {
            @Override
            public void onResponse(Response<HJRechargePayRsponse> response) {
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败！", SystemUtil.getErrerMessage(response));
                    return;
                }
                HJRechargePayRsponse rsponse=response.body();
                // getIsFailed 0 means the server accepted the order, and its serial number becomes
                // the wallet SDK's payment payload.
                if(rsponse.getIsFailed()==0)
                {
                    // payType is read when the reply arrives, not when the request was sent.
                    switch (payType)
                    {
                        case Alipay:
                            alipay(rsponse.getPaySerialNumber());
                            break;
                        case WXPay:
                            wxpay(rsponse.getPaySerialNumber());
                            break;
                        default:
                            showDialog(SweetAlertDialog.WARNING_TYPE,"此支付方式暂未开通！");
                            break;
                    }
                }
                else
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败！",rsponse.getFailedMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }

    /**
     * Runs the Alipay SDK off the main thread because PayTask.pay blocks until the user finishes
     * in Alipay. The outcome is posted to mHandler, so the dialogs in handleMessage run on the
     * activity's thread.
     */
    public void alipay(final String payInfo)
    {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeCardDetailActivity.this);
                String version=alipay.getVersion();
                // An empty SDK version is treated as Alipay being unavailable and is reported as
                // ALIPAY_CHECK, without attempting the payment.
                if(TextUtils.isEmpty(version))
                    mHandler.sendMessage(mHandler.obtainMessage(ALIPAY_CHECK));
                else
                {
                    // result is the raw status string, which handleMessage parses with PayResult.
                    String result = alipay.pay(payInfo, true);
                    mHandler.sendMessage(mHandler.obtainMessage(ALIPAY_FLAG, result));
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int ALIPAY_CHECK=1;
    private static final int ALIPAY_FLAG = 2;

    /**
     * The handler is created during construction on the activity's thread, so messages sent from
     * the pay thread are handled on that thread by handleMessage.
     */
    Handler mHandler=new Handler(this) ;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case ALIPAY_FLAG:
                PayResult payResult=new PayResult((String)msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only "9000" counts as paid: the success dialog is shown and the activity
                // finishes at once with RESULT_OK.
                if (TextUtils.equals(resultStatus, "9000")) {

                    showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功！");
                    setResult(RESULT_OK);
                    finish();

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showDialog(SweetAlertDialog.NORMAL_TYPE, "支付结果确认中...");
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败！");
                    }
                }
                break;
            case ALIPAY_CHECK:
                showDialog(SweetAlertDialog.ERROR_TYPE, "未安装支付宝!");
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing by default.
        return false;
    }

    IWXAPI api;

    /**
     * Starts a WeChat payment from the server's serial number, which must be a JSON object holding
     * every key read below. The outcome arrives later through onWxPay.
     */
    public void wxpay(final String payInfo)
    {
        // Both availability checks close the progress dialog opened by rechargePay and show a
        // toast instead, because no payment result will follow.
        if(!api.isWXAppInstalled())
        {
            closeDialog();
            XToast.show(RechargeCardDetailActivity.this,"未安装微信！");
        }
        else if(!api.isWXAppSupportAPI())
        {
            closeDialog();
            XToast.show(RechargeCardDetailActivity.this,"当前微信版本不支持支付！");
        }
        else
        {
            try
            {
                // A missing key or malformed JSON throws, and the catch below closes the dialog
                // and shows the exception message in a toast.
                JSONObject json = new JSONObject(payInfo);
                PayReq req=new PayReq();
                req.appId=json.getString("appId");
                req.partnerId=json.getString("partnerId");
                req.prepayId=json.getString("prepayId");
                req.nonceStr=json.getString("nonceStr");
                req.timeStamp=json.getString("timeStamp");
                req.packageValue=json.getString("packageValue");
                req.sign=json.getString("sign");
                req.extData=json.getString("extData");

                // sendReq only reports whether the request was handed to WeChat. The dialog stays
                // up until onWxPay replaces it.
                if(api.sendReq(req))
                    showDialog(SweetAlertDialog.NORMAL_TYPE,"去微信付款...");
                else
                    showDialog(SweetAlertDialog.ERROR_TYPE,"支付参数有误！");
            }
            catch(Exception e)
            {
                closeDialog();
                Toast.makeText(this,"异常："+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the WeChat payment outcome as an int result extra; values other than 0, -1 and -2
     * are ignored.
     */
    @Receiver(actions = "com.dordelio.app.wxpay")
    protected void onWxPay(@Receiver.Extra("result") int result)
    {
        switch (result)
        {
            case 0:
                showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功！");
                // Finishing is delayed 2000 ms so the success dialog stays visible before the
                // activity closes with RESULT_OK.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },2000);
                break;
            case -1:
                showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败！");
                break;
            case -2:
                // Result -2 only closes the progress dialog and leaves the user on this screen.
                closeDialog();
                break;
        }
    }

}
