/*
 * Loads an order's confirmation data from the server, shows the address, product and prices, and
 * lets the user pay by balance, Alipay or WeChat. initViews hides every pay option and calls
 * orderConfirm, whose response fills mBody and decides which options appear. onPay checks mBody
 * and mPayType before calling orderPay, whose response routes to the order detail screen, to
 * alipay or to wxpay. Alipay results come back through mHandler into handleMessage, and WeChat
 * results arrive by broadcast in onWxPay. Returning from the recharge screen reruns orderConfirm.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJOrderConfirmBody;
import com.dordelio.app.net.request.HJOrderPayBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJOrderConfirmRsponse;
import com.dordelio.app.net.response.HJOrderPayRsponse;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单确认
 */
@EActivity(R.layout.activity_order_confirm)
public class OrderConfirmActivity extends BaseActivity implements  Handler.Callback,RadioGroup.OnCheckedChangeListener {
	
	@ViewById(R.id.tvAddress)
    TextView tvAddress;
	@ViewById(R.id.tvCustomerCellphone)
	TextView tvCustomerCellphone;
	@ViewById(R.id.ivOrderProduct)
	ImageView ivOrderProduct;
	@ViewById(R.id.tvOrderProductName)
	TextView tvOrderProductName;
	@ViewById(R.id.tvOrderProductPrice)
	TextView tvOrderProductPrice;
	@ViewById(R.id.tvOrderTotalMoney)
	TextView tvOrderTotalMoney;
	@ViewById(R.id.rb1)//账户余额支付
	RadioButton radioAmmountPay;
	@ViewById(R.id.radioGroupPays)
	RadioGroup radioGroupPays;
	/**
	 * The list follows the id array's order, so index 0 is rb2; orderConfirm relies on this to
	 * preselect it.
	 */
	@ViewsById({R.id.rb2, R.id.rb3})//支付宝，微信支付
	List<RadioButton> onlinePayRadios;
	
	@Extra("order_code")
	String OrderCode;
	/**
	 * Stays null until a radio button is checked, and onPay refuses to pay while it is null.
	 */
	HJPayType mPayType;
    /**
     * Stays null until the first successful HTTP response of orderConfirm; onPay reads it for the
     * balance check.
     */
    HJOrderConfirmRsponse mBody;
    
    IWXAPI api ;
    /**
     * Built during field initialisation on the thread that creates the activity, so handleMessage
     * runs on that thread's looper rather than on the Alipay worker thread.
     */
    Handler mHandler=new Handler(this);
    private static final int ALIPAY_CHECK=1;
    private static final int ALIPAY_FLAG=2;
    private static final int FLAG_RECHAGRE=3;
    
    @App
    APP app;
    @AfterViews
    void initViews(){
    	// Options start hidden so nothing can be picked before the server says whether this is a
    	// first payment.
    	radioAmmountPay.setVisibility(View.GONE);
    	for (RadioButton radioButton : onlinePayRadios) {
    		radioButton.setVisibility(View.GONE);
		}
    	// api must exist before wxpay runs, because wxpay dereferences it without a null check.
    	api = WXAPIFactory.createWXAPI(this,getString(R.string.WX_APP_ID));
    	radioGroupPays.setOnCheckedChangeListener(this);
    	orderConfirm();
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// Ids other than these three leave mPayType unchanged.
    	switch (checkedId) {
		case R.id.rb1://账户余额支付
			mPayType = HJPayType.AmmountPay;
			break;
		case R.id.rb2://支付宝支付
			mPayType = HJPayType.Alipay;
			break;
		case R.id.rb3://微信支付
			mPayType = HJPayType.WXPay;
			break;
		}
	}
    
    @Click(R.id.btPay)
    void onPay(){
    	// The shortfall check wins over the type check. For example, with a balance of 50.00
    	// against a total of 80.00 on a non-first payment, the recharge dialog opens even though
    	// mPayType is set. While mBody is null, only the mPayType check applies.
    	if(mBody!=null && mBody.getIsFirstPay()!=1 && mBody.getCustomerAmount()<mBody.getOrderTotalMoney()){
    		showRecharge();
    	}else if(mPayType==null){
    		XToast.show(this, "请选择支付类型！");
    	}else 
    		orderPay();
    }
    private void showRecharge(){
    	final SweetAlertDialog  rechargeDialog = new SweetAlertDialog(this);
        rechargeDialog.setTitleText("");
        rechargeDialog.setContentText("账户余额不足，请充值!");
        rechargeDialog.setConfirmText("  充值  ");
        rechargeDialog.setCancelText("  取消   ");
        // Only the confirm button gets a listener here; it opens the recharge list for result
        // under FLAG_RECHAGRE, which leads back to onRechargeResult.
        rechargeDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
        
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
            	rechargeDialog.dismissWithAnimation();
            	startActivityForResult(new Intent(OrderConfirmActivity.this,RechargeCardListActivity_.class), FLAG_RECHAGRE);
            }
        });
        rechargeDialog.show();
    	
    }
    
    @Click(R.id.ib_back)
    void onBack(){
    	this.finish();
    }
    
    void orderConfirm(){
    	  // The body carries the app's city and version code plus the order code from the intent
    	  // extra.
    	  NetworkClient.getAPI().orderConfirm(new HJRequest<>(
                  new HJOrderConfirmBody(app.City, app.VersionCode, OrderCode))).enqueue(new Callback<HJOrderConfirmRsponse>() {
			
					@Override
					public void onResponse(Response<HJOrderConfirmRsponse> response) {
						if(!response.isSuccess()){
							showDialog(SweetAlertDialog.ERROR_TYPE, "请求数据失败！", SystemUtil.getErrerMessage(response));
						}else{
							// mBody is assigned before getIsFailed is checked, so a failed body
							// still feeds onPay's balance check.
							mBody = response.body();
							if(mBody.getIsFailed()==0){
						    	tvCustomerCellphone.setText(mBody.getCustomerCellphone());
						    	tvAddress.setText(mBody.getServiceAddress());
						    	ImageLoader.getInstance().displayImage(mBody.getImageUrl(), 
						    			new ImageViewAware(ivOrderProduct,false),
						    			SystemUtil.getImageLoaderDisplayImageOptions());
						    	tvOrderProductName.setText(mBody.getProductName());
						    	tvOrderProductPrice.setText(String.format("￥%.2f", mBody.getProductPrice()));
						    	// setText replaces any earlier "（余额不足）" suffix, so a rerun after
						    	// recharge does not append it twice; 12.5 shows as "我的余额12.50元".
						    	radioAmmountPay.setText(String.format("我的余额%.2f元", mBody.getCustomerAmount()));
						    	
						    	tvOrderTotalMoney.setText(String.format("￥%.2f", mBody.getOrderTotalMoney()));
						    	
						    	// On a first payment only the online options show, and checking
						    	// the first one fires onCheckedChanged, which sets mPayType to
						    	// Alipay.
						    	if(mBody.getIsFirstPay()==1){
						    		radioAmmountPay.setVisibility(View.GONE);
						    		for (RadioButton radioButton : onlinePayRadios) {
						    			radioButton.setVisibility(View.VISIBLE);
									}
						    		onlinePayRadios.get(0).setChecked(true);
						    	}
						    	else{
						    		// Otherwise balance is the only option; it is checked so
						    		// mPayType becomes AmmountPay, and disabled so the user cannot
						    		// change it.
						    		radioAmmountPay.setVisibility(View.VISIBLE);
						    		for (RadioButton radioButton : onlinePayRadios) {
						    			radioButton.setVisibility(View.GONE);
									}
						    		// A shortfall marks the label and opens the recharge dialog
						    		// right away, before the user presses pay.
						    		if(mBody.getCustomerAmount()<mBody.getOrderTotalMoney()){
						    			radioAmmountPay.append("（余额不足）");
						    			showRecharge();
						    		} 
						    			
						    		radioAmmountPay.setEnabled(false);
						    		radioAmmountPay.setChecked(true);
						    	}	
							}else{
								showDialog(SweetAlertDialog.ERROR_TYPE, "请求数据失败！", mBody.getFailedMsg());
							}
						}
					}
					
					@Override
					public void onFailure(Throwable t) {
						showDialog(SweetAlertDialog.ERROR_TYPE, "请求数据失败！", SystemUtil.getErrerMessage(t));
					}
				});
    }
    
    void orderPay(){
    	// The progress dialog stays up until a response; only the success branch calls
    	// closeDialog.
    	showDialog("请求支付中...");
    	  NetworkClient.getAPI().orderPay(new HJRequest<>(
                  new HJOrderPayBody(app.City, app.VersionCode, OrderCode,mPayType.getValue()))).enqueue(new Callback<HJOrderPayRsponse>() {
				
					@Override
					public void onResponse(Response<HJOrderPayRsponse> response) {
						if(!response.isSuccess()){
							showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败！", SystemUtil.getErrerMessage(response));
						}else{
							HJOrderPayRsponse body = response.body();
							if(body.getIsFailed()==0){
								closeDialog();
								// The route follows the pay type in the server's response, not the
								// local mPayType. An unrecognised value closes the dialog and does
								// nothing else.
								if(body.getPayType()==HJPayType.AmmountPay.getValue()){
									OrderDetailActivity_.intent(OrderConfirmActivity.this).OrderCode(OrderCode).start();
									finish();
								}else if(body.getPayType()==HJPayType.Alipay.getValue()){
									alipay(body.getPaySerialNumber());
								}else if(body.getPayType()==HJPayType.WXPay.getValue()){
									wxpay(body.getPaySerialNumber());
								}
							}else{
								showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败", body.getFailedMsg());
							}
						}
					}
					
					@Override
					public void onFailure(Throwable t) {
						showDialog(SweetAlertDialog.ERROR_TYPE, "请求支付失败！", SystemUtil.getErrerMessage(t));
					}
				});
    	
    }
    
    
    /**
     * 	微信支付
     */
  public void wxpay(String info){
    	
		// The installed check comes first, so a missing app never reaches the version check.
		if(!api.isWXAppInstalled()){
			XToast.show(this, "未安装微信！");
		}
		else if(!api.isWXAppSupportAPI()){
			XToast.show(this, "当前微信版本不支持支付！");
		}else{
			try {
				// Each named key must be present; a missing key or bad JSON throws, and the catch
				// below shows the message as a toast.
				JSONObject json =new JSONObject(info);
				PayReq request = new PayReq() ;
				request.appId=json.getString("appId");
				request.partnerId=json.getString("partnerId");
				request.prepayId=json.getString("prepayId");
				request.nonceStr=json.getString("nonceStr");
				request.timeStamp=json.getString("timeStamp");
				request.packageValue=json.getString("packageValue");
				request.sign=json.getString("sign");
				request.extData=json.getString("extData");
				// A true result only means the request was handed to WeChat; the payment outcome
				// arrives later in onWxPay.
				if(api.sendReq(request)){
					showDialog(SweetAlertDialog.NORMAL_TYPE, "去微信付款...");		} 
				else{
					showDialog(SweetAlertDialog.ERROR_TYPE, "支付参数有误！");
				}
				
			} catch (Exception e) {
				Toast.makeText(this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();	
			}
			
			
		}
    }
    
   /**
    * 支付宝支付
    */
  public void alipay(final String payInfo){
	  
		 	// The Alipay work runs on a new thread, and its outcome is sent through mHandler so
		 	// handleMessage updates views on the handler's thread. An empty SDK version is treated
		 	// as Alipay being unavailable.
		 	Runnable checkRunnable = new Runnable() {
				@Override
				public void run() {
					 PayTask alipay =new PayTask(OrderConfirmActivity.this);
					 String version=alipay.getVersion();
					 if(TextUtils.isEmpty(version)){ 
						 mHandler.sendMessage(mHandler.obtainMessage(ALIPAY_CHECK));
					 }else{
						 String result = alipay.pay(payInfo,true) ;
						 mHandler.sendMessage(mHandler.obtainMessage(ALIPAY_FLAG, result));
					 } 
				}
			};
			
			Thread checkThread= new Thread(checkRunnable);
			
			checkThread.start();
    }
    
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ALIPAY_FLAG:
			// The raw result string is parsed by PayResult, and the status is compared as text.
			PayResult result = new PayResult((String)msg.obj);
			String status =result.getResultStatus();
			// "9000" shows success, then opens the order detail and finishes after 2000 ms. "8000"
			// shows a pending message. Any other status changes nothing on screen.
			if (TextUtils.equals(status, "9000")) {
				showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功！");
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						OrderDetailActivity_.intent(OrderConfirmActivity.this).OrderCode(OrderCode).start();
						finish();
					}
				}, 2000);
				
			 }  
			else if (TextUtils.equals(status, "8000")) {
				 showDialog(SweetAlertDialog.NORMAL_TYPE, "支付结果确认中...");
			 } 
			break;
		case ALIPAY_CHECK:
			showDialog(SweetAlertDialog.ERROR_TYPE, "未安装支付宝!");
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which for a plain
		// Handler does nothing.
		return false;
	}
	  
	
	  /**
	   * Only broadcasts with this action reach here; result values other than 0, -1 and -2 are
	   * ignored.
	   */
	  @Receiver(actions = "com.dordelio.app.wxpay")
	  protected void onWxPay(@Receiver.Extra("result")int result) {
		  switch (result) {
		case  0://支付成功
			showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功！");
			// Unlike the Alipay path, this closes the dialog before opening the order detail.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					closeDialog();
					OrderDetailActivity_.intent(OrderConfirmActivity.this).OrderCode(OrderCode).start();
					finish();
				}
			}, 2000);
			
			break;
		case -1://支付失败
			showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败！");
			break;
		case -2://支付取消
			closeDialog();
			break;

		default:
			break;
		}
	  }
	  
	  /**
	   * Any result code, including a cancelled recharge, reloads the order, which refreshes the
	   * balance and reopens the recharge dialog if it is still short.
	   */
	  @OnActivityResult(FLAG_RECHAGRE)
	  void onRechargeResult(int resultCode){
		  orderConfirm();
	  }
    
}
