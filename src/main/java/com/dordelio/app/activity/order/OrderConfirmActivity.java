/*
 * Shows an order's confirmation details and pays for it by account balance, Alipay or WeChat Pay.
 * initViews reads the order id, registers a WeChat pay broadcast receiver and posts
 * orders/get/orderConfirm. That response fills the views, hides pay options the order does not
 * allow and may send the user to recharge. The radio group sets payType, and the submit tap posts
 * orders/get/orderPay. The payType code the server returns then picks the next step: open the
 * order detail screen, run Alipay on a worker thread whose result comes back through handler, or
 * hand a JSON payload to the WeChat SDK, whose result arrives later as a broadcast. A successful
 * payment ends with setResult(RESULT_OK) and finish.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dordelio.app.R;
import com.dordelio.app.pay.PayResult;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.recharge.RechargeByCardActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.PayType;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqOrderConfirmInfo;
import com.dordelio.app.model.request.ReqOrderPay;
import com.dordelio.app.model.response.ResOrderConfirmInfo;
import com.dordelio.app.model.response.ResOrderPay;
import com.dordelio.app.util.ActivityStack;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.RadioButtonEx;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * Comes from the "obj" intent extra. It is sent in both requests and passed on to
     * OrderDetailActivity under the same key.
     */
    String orderId;
    /**
     * Message code for an Alipay result posted to handler. Code 1 is used separately to mean the
     * Alipay SDK reported no version.
     */
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Request code for the recharge screen, matched in onActivityResult.
     */
    private static final int REQUEST_RECHARGE=3;
    IWXAPI wxApi;
    /**
     * Stays null until a response parses. onClick ignores taps while it is null, and it is set
     * back to null before reloading after a recharge.
     */
    ResOrderConfirmInfo orderConfirmInfo;

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tvPhone)
    TextViewEx tvPhone;
    @Bind(R.id.tvTime)
    TextViewEx tvTime;
    @Bind(R.id.tvShopName)
    TextViewEx tvShopName;
    @Bind(R.id.tvAddress)
    TextViewEx tvAddress;
    @Bind(R.id.ivProduct)
    ImageView ivProduct;
    @Bind(R.id.tvProductName)
    TextViewEx tvProductName;
    @Bind(R.id.tvProductPrice)
    TextViewEx tvProductPrice;
    @Bind(R.id.tvOrderTotalMoney)
    TextViewEx tvOrderTotalMoney;
    @Bind(R.id.rdoAmmount)
    RadioButtonEx rdoAmmount;
    @Bind(R.id.rdoAlipay)
    RadioButtonEx rdoAlipay;
    @Bind(R.id.rdoWxPay)
    RadioButtonEx rdoWxPay;
    @Bind(R.id.rdoGroup)

    RadioGroup rdoGroup;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Shows a cancelable loading dialog and posts the order id. Every callback path dismisses the
     * loading dialog before it reports or fills anything.
     */
    private void loadOrderConfirm() {
        showCancelableLoading();
        ApiHelper.postRequest("orders/get/orderConfirm", new HJReq(new ReqOrderConfirmInfo(this.orderId)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception exception) {
                dismissLoading();
                showNetworkError();
                return;
            }

            @Override
            public void onResponse(String result) {
                dismissLoading();
                try {
                    LogUtil.logMessage("http result=" + result);
                    // The parsed object is assigned before the isFailed check, so a parsed failure
                    // response also leaves it non-null.
                    orderConfirmInfo = GsonUtil.fromJson(result, ResOrderConfirmInfo.class);
                    // isFailed 0 means success. Any other value shows failedMsg, or the net_error
                    // string when failedMsg is empty.
                    if (orderConfirmInfo.isFailed == 0) {
                        fillOrderInfo();
                    } else {
                        ToastUtil.show(TextUtils.isEmpty(orderConfirmInfo.failedMsg)?
                                getString(R.string.net_error):orderConfirmInfo.failedMsg);
                    }
                } catch (Exception e) {
                    // Any exception here, including a parse failure or a null field access during
                    // filling, ends in the load_failed toast.
                    LogUtil.logException(e);
                    ToastUtil.show(R.string.load_failed);
                }

            }
        });
    }

    /**
     * Copies the response into the views and applies the pay option rules. It runs again after
     * each reload, so it must work over state that an earlier run left behind.
     */
    private void fillOrderInfo(){
        tvPhone.setText(this.orderConfirmInfo.customerCellphone);
        tvAddress.setText(this.orderConfirmInfo.serviceAddress);
        // Concatenating with "" turns the value into text. A null object field would show as
        // "null".
        tvTime.setText(""+this.orderConfirmInfo.appointmentTime);
        tvShopName.setText(""+this.orderConfirmInfo.shopName);
        GlideUtil.loadImageCrossFade(this, this.orderConfirmInfo.imageUrl, ivProduct);
        tvProductName.setText(this.orderConfirmInfo.productName);
        tvProductPrice.setText(getString(R.string.unit_code)+this.orderConfirmInfo.productPrice);
        LogUtil.logMessage("http++++order== "+orderConfirmInfo.customerAmount);
        rdoAmmount.setText(getString(R.string.my_balance)+this.orderConfirmInfo.customerAmount+getString(R.string.unit));
        tvOrderTotalMoney.setText(getString(R.string.unit_code)+this.orderConfirmInfo.orderTotalMoney);

        // Each flag shows its option only when it equals 1. Any other value hides it.
        rdoAmmount.setVisibility(orderConfirmInfo.canAcountPay == 1 ? View.VISIBLE: View.GONE);
        rdoAlipay.setVisibility(orderConfirmInfo.canAlipay == 1 ? View.VISIBLE : View.GONE);
        rdoWxPay.setVisibility(orderConfirmInfo.canWXpay == 1 ? View.VISIBLE : View.GONE);
        // initViews pre-checks Alipay. If the order does not allow Alipay, that check and payType
        // are cleared, so the user has to pick again.
        if(orderConfirmInfo.canAlipay!=1&&payType==PayType.Alipay){
            rdoGroup.clearCheck();
            payType=null;
        }

        // canRecharge 1 shows a notice and opens the recharge screen one second later.
        if(orderConfirmInfo.canRecharge==1)
            showRechargeDialog();
        // When balance is the only allowed option it is chosen without checking its radio button.
        // For example, canAlipay 0, canWXpay 0 and canAcountPay 1 give payType AmmountPay.
        if(orderConfirmInfo.canAlipay!=1&&orderConfirmInfo.canWXpay!=1&&orderConfirmInfo.canAcountPay==1){
            payType=PayType.AmmountPay;
        }
    }

    /**
     * The dialog is built with no buttons or listener, so it closes itself. After 1000 ms the
     * runnable cancels it and starts RechargeByCardActivity; the result comes back to
     * onActivityResult under REQUEST_RECHARGE.
     */
    private void showRechargeDialog(){
        final ConfirmDialog confirmDialog=new ConfirmDialog(this, false, false, "", "","", getString(R.string.balance_notenough_please_recharge), false, null);
        confirmDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmDialog.cancel();
                startActivityForResult(new Intent(OrderConfirmActivity.this,RechargeByCardActivity.class), REQUEST_RECHARGE);
            }
        },1000);
    }

    /**
     * Null until a pay option is chosen. onCheckedChanged sets it, and fillOrderInfo may clear it
     * or force it to AmmountPay.
     */
    PayType payType;
    private void submitPay(){
        // Without a chosen type no request is sent, only a toast.
        if(payType==null) {
            ToastUtil.show(R.string.choose_pay_type);
            return;
        }
        showLoadingWithText(getString(R.string.paying));
        // The selected type is sent to the server as its numeric code from getValue().
        ApiHelper.postRequest("orders/get/orderPay", new HJReq(new ReqOrderPay(this.orderId,payType.getValue())))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception exception) {
                showNetworkError();
                dismissLoading();
                return;
            }

            @Override
            public void onResponse(String result) {
                dismissLoading();
                try {
                    ResOrderPay payResult = GsonUtil.fromJson(result, ResOrderPay.class);
                    if (payResult.isFailed == 0) {
                        // The branch follows the payType code the server returns, not the local
                        // selection. Balance payment is already complete here, so the activity
                        // opens the order detail and finishes. A code matching none of the three
                        // branches does nothing further.
                        if(payResult.payType==PayType.AmmountPay.getValue()){
                            setResult(RESULT_OK);
                            Intent intent=new Intent(OrderConfirmActivity.this, OrderDetailActivity.class);
                            intent.putExtra("obj", orderId);
                            startActivity(intent);
                            finish();
                        }
                        else if(payResult.payType==PayType.Alipay.getValue())
                            payByAlipay(payResult.paySerialNumber);
                        else if(payResult.payType==PayType.WXPay.getValue()) {
                            payByWeChat(payResult.paySerialNumber);
                        }
                    } else {
                        // The server message is shown when present; otherwise the pay_failed
                        // string is shown.
                        showConfirmDialog(TextUtils.isEmpty(payResult.failedMsg) ? getString(R.string.pay_failed) : payResult.failedMsg);
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                    showConfirmDialog(getString(R.string.pay_failed));
                }

            }
        });
    }

    /**
     * Created as a field initializer while the activity is constructed, so handleMessage runs on
     * the main thread even though Alipay results are posted from a worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that PayTask.pay returned and was sent as
                    // msg.obj.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // “8000”代表还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showConfirmDialog(getString(R.string.wait_pay_result));
                        } else {
                            // 其他值判断为支付失败
                            dismissConfirmDialog();
                        }

                    }
                    break;
                }
                // Sent by payByAlipay when PayTask reports an empty version.
                case 1:
                    showConfirmDialog(getString(R.string.no_installed_alipay));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The outcome
     * reaches the UI only as a message to handler.
     */
    public void payByAlipay(final String orderString) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                // An empty version string is treated as Alipay being unavailable, and pay is not
                // called.
                if(TextUtils.isEmpty(alipay.getVersion())){
                    handler.sendMessage(handler.obtainMessage(1));
                    return;
                }
                String result = alipay.pay(orderString, true);

                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * content must be a JSON object with all eight string keys below. A missing key throws, and
     * the exception message is shown in a toast.
     */
    public void payByWeChat(String content) {
        if (!wxApi.isWXAppInstalled()) {
            showConfirmDialog(getString(R.string.no_installed_wechat));
        } else if (!wxApi.isWXAppSupportAPI()) {
            showConfirmDialog(getString(R.string.wechat_version_nosupport_pay));
        } else try {
            JSONObject json = new JSONObject(content);

            PayReq request = new PayReq();
            request.appId = json.getString("appId");
            request.partnerId = json.getString("partnerId");
            request.prepayId= json.getString("prepayId");
            request.nonceStr= json.getString("nonceStr");
            request.timeStamp= json.getString("timeStamp");
            request.packageValue = json.getString("packageValue");
            request.sign= json.getString("sign");
            request.extData= json.getString("extData");
            // sendReq only hands the request to WeChat. The payment outcome arrives later through
            // wxPayReceiver.
            boolean success = wxApi.sendReq(request);
            if (!success) {
                showConfirmDialog(getString(R.string.pay_params_error));
            }
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.exception) + e.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initViews() {
        // Read first because loadOrderConfirm puts it in the request body.
        orderId=getIntent().getStringExtra("obj");

        // Registered here and unregistered in onDestroy. The action string must match the one
        // checked in onReceive.
        registerReceiver(wxPayReceiver, new IntentFilter("com.dordelio.app.wxpay"));
        titlebar.reset();
        titlebar.setTitle(getString(R.string.order_confirm_title));
        wxApi = WXAPIFactory.createWXAPI(this,
                getString(R.string.WX_APP_ID));
        // The listener is set before Alipay is checked, so that check goes through
        // onCheckedChanged and makes Alipay the default payType.
        rdoGroup.setOnCheckedChangeListener(this);
        rdoAlipay.setChecked(true);
        loadOrderConfirm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge the info is cleared and reloaded so the balance and pay
        // flags refresh. Any other result finishes all activities in ActivityStack and opens
        // HomeActivity with index 2.
        if(requestCode==REQUEST_RECHARGE){
            LogUtil.logMessage("orderconfirm==="+resultCode);
            if(resultCode==RESULT_OK) {
                orderConfirmInfo = null;
                loadOrderConfirm();
            }
            else {
                ActivityStack.finishAll();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.clearCheck reports id -1, which matches no case and leaves payType as
        // fillOrderInfo set it.
        switch (checkedId){
            case R.id.rdoAmmount:
                payType=PayType.AmmountPay;
                break;
            case R.id.rdoAlipay:
                payType=PayType.Alipay;
                break;
            case R.id.rdoWxPay:
                payType=PayType.WXPay;
                break;
        }
    }

    BroadcastReceiver wxPayReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            LogUtil.logMessage("wx pay action =="+action);
            if(action!=null&&action.equals("com.dordelio.app.wxpay")){
                // The result extra defaults to -1 when missing. 0 sets RESULT_OK and finishes; -1
                // and -2 dismiss the confirm dialog; other values are ignored.
                int result=intent.getIntExtra("result", -1);
                LogUtil.logMessage("wx pay result ==" + result);
                switch (result){
                    case 0:
                        OrderConfirmActivity.this.setResult(RESULT_OK);
                        finish();
                        break;
                    case -1:
                        dismissConfirmDialog();
                        break;
                    case -2:
                        dismissConfirmDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews.
        unregisterReceiver(wxPayReceiver);
    }

    @OnClick(R.id.tvSubmit)
    public void onClick() {
        if(orderConfirmInfo!=null)
            submitPay();
    }
}
