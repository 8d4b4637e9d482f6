/*
 * Shows one order fetched by its code, lets the user act on it (pay, show, share, comment, rebuy,
 * cancel, call the technician, open the shop) and keeps the screen in step with what those actions
 * change. initViews reads the code from the intent and starts a pull refresh whose listener calls
 * loadDetail. A successful response is stored in orderDetail and rendered by fillDetail. onClick
 * launches each action with its own request code, and onActivityResult maps those codes back to
 * flag and visibility changes.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.comment.CommentAddActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.setting.ShareActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.activity.user.LoginActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.OrderRecordModel;
import com.dordelio.app.model.ShareModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqOrderConfirmAgian;
import com.dordelio.app.model.request.ReqOrderConfirmInfo;
import com.dordelio.app.model.response.ResOrderConfirmAgian;
import com.dordelio.app.model.response.ResOrderDetail;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.ActivityStack;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tvOrderCode)
    TextViewEx tvOrderCode;
    @Bind(R.id.tvOrderStatus)
    TextViewEx tvOrderStatus;
    @Bind(R.id.tvPhone)
    TextViewEx tvPhone;
    @Bind(R.id.tvTime)
    TextViewEx tvTime;
    @Bind(R.id.tvAddress)
    TextViewEx tvAddress;
    @Bind(R.id.tvShopName)
    TextViewEx tvShopName;
    @Bind(R.id.ivOrderProduct)
    ImageView ivOrderProduct;
    @Bind(R.id.tvOrderProductName)
    TextViewEx tvOrderProductName;
    @Bind(R.id.tvOrderProductPrice)
    TextViewEx tvOrderProductPrice;
    @Bind(R.id.tvOrderPrice)
    TextViewEx tvOrderPrice;
    @Bind(R.id.tvPay)
    TextViewEx tvPay;
    @Bind(R.id.tvShow)
    TextViewEx tvShow;
    @Bind(R.id.tvShare)
    TextViewEx tvShare;
    @Bind(R.id.tvComment)
    TextViewEx tvComment;
    @Bind(R.id.tvReBuy)
    TextViewEx tvReBuy;
    @Bind(R.id.tvCancelOrder)
    TextViewEx tvCancelOrder;
    @Bind(R.id.llOrderTrack)
    LinearLayout llOrderTrack;
    @Bind(R.id.llDetail)
    LinearLayout llDetail;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;
    @Bind(R.id.tvTechName)
    TextView tvTechName;
    @Bind(R.id.tvCall)
    TextView tvCall;

    /**
     * Value of the "from" intent extra, defaulting to 0; only the value 1 changes how goBack
     * behaves.
     */
    private int fromType = 0;
    /**
     * Taken from the "obj" extra; sent with every request here and forwarded to the child screens.
     */
    private String orderCode;
    /**
     * Null until the first successful load; onClick checks it before the show and call actions.
     */
    private ResOrderDetail orderDetail;

    /**
     * Asks the server to repeat this order on orderDate. On success it opens the confirm screen
     * for the returned reOrderCode with request code 7, which falls to the default branch in
     * onActivityResult. The loading dialog is dismissed on both the error and the response path.
     */
    private void reorder(String orderDate, String orderCode) {
        showLoadingWithText(getString(R.string.reservation));
        ApiHelper.postRequest("orders/get/orderConfirmAgian", new HJReq(new ReqOrderConfirmAgian(orderCode, getCustomerId(), orderDate))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showNetworkError();
                dismissLoading();
            }

            @Override
            public void onResponse(String httpResult) {
                try {
                    dismissLoading();
                    LogUtil.logMessage("http result=" + httpResult);
                    ResOrderConfirmAgian realData = GsonUtil.fromJson(httpResult, ResOrderConfirmAgian.class);
                    // isFailed 0 means success; any other value falls through to a toast with the
                    // server message, or the default text when that message is empty.
                    if (realData.isFailed == 0) {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("obj", realData.reOrderCode);
                        startActivityForResult(intent, 7);
                        return;
                    }
                    ToastUtil.show(TextUtils.isEmpty(realData.failedMsg) ? getString(R.string.reservation_failed) : realData.failedMsg);
                } catch (Exception e) {
                    ToastUtil.show(R.string.reservation_failed);
                }
            }
        });
    }

    /**
     * Renders orderDetail, which must already be set, and reveals llDetail, which initViews hid.
     * Each action button is visible only when its flag is exactly 1; for example, isCanPay 0 or 2
     * both hide tvPay.
     */
    private void fillDetail() {
        llDetail.setVisibility(View.VISIBLE);
        tvOrderStatus.setText(orderDetail.orderStateDesc);
        tvPhone.setText(orderDetail.coustomerCellphone);
        tvTime.setText(orderDetail.appointmentTime);
        tvAddress.setText(orderDetail.serviceAddress);
        tvPay.setVisibility(orderDetail.isCanPay == 1 ? View.VISIBLE : View.GONE);
        tvShow.setVisibility(orderDetail.isCanShow == 1 ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(orderDetail.isCanShare == 1 ? View.VISIBLE : View.GONE);
        tvComment.setVisibility(orderDetail.isCanComment == 1 ? View.VISIBLE : View.GONE);
        tvReBuy.setVisibility(orderDetail.isCanReBuy == 1 ? View.VISIBLE : View.GONE);
        tvCancelOrder.setVisibility(orderDetail.isCanCancel == 1 ? View.VISIBLE : View.GONE);

        // The call button appears only when a technician phone is present; onClick re-checks it
        // before dialing.
        tvCall.setVisibility(TextUtils.isEmpty(orderDetail.techPhone)?View.GONE:View.VISIBLE);
        if(TextUtils.isEmpty(orderDetail.techName)){
            tvTechName.setVisibility(View.GONE);
        }else{
            tvTechName.setText(orderDetail.techName);
            tvTechName.setVisibility(View.VISIBLE);
        }
        tvShopName.setText(orderDetail.shopName);
        GlideUtil.loadImageCrossFade(this, orderDetail.productImageUrl, ivOrderProduct);
        tvOrderProductName.setText(orderDetail.productName);
        // Prices are shown as the prefix character followed by the value's string form; a
        // productPrice of 99 gives the prefix then "99".
        tvOrderProductPrice.setText("\uffe5" + orderDetail.productPrice);

        tvOrderPrice.setText("\uffe5" + orderDetail.orderTotalMoney);
        // Clearing first keeps repeated refreshes from stacking rows. The first row is a header
        // carrying the track title, and its time field is left unset.
        llOrderTrack.removeAllViews();
        View v = View.inflate(this, R.layout.view_order_record, null);
        ((TextView) v.findViewById(R.id.tvName)).setText(R.string.order_track);
        llOrderTrack.addView(v);

        // A null or empty record list leaves only the header row.
        if (orderDetail.cusOrderRecordList != null && orderDetail.cusOrderRecordList.size() > 0) {
            for (OrderRecordModel orderRecordModel : orderDetail.cusOrderRecordList) {
                v = View.inflate(this, R.layout.view_order_record, null);
                ((TextView) v.findViewById(R.id.tvName)).setText(orderRecordModel.orderStateDesc);
                ((TextView) v.findViewById(R.id.tvTime)).setText(orderRecordModel.operateTime);
                llOrderTrack.addView(v);
            }
        }
    }

    /**
     * Posts the order code; the refresh indicator is stopped on both the error and the response
     * path.
     */
    private void loadDetail() {
        ApiHelper.postRequest("orders/post/orderDetails", new HJReq(new ReqOrderConfirmInfo(orderCode))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showNetworkError();
                refreshView.stopRefresh();
            }

            @Override
            public void onResponse(String httpResult) {
                // Stopped before parsing so the indicator ends even when parsing throws.
                refreshView.stopRefresh();
                try {
                    LogUtil.logMessage("http result=" + httpResult);
                    // Assigned only after isFailed is checked, so a failed or empty response keeps
                    // the previous detail object.
                    ResOrderDetail res = GsonUtil.fromJson(httpResult, ResOrderDetail.class);
                    if (res.isFailed == 0) {
                        orderDetail = res;
                        fillDetail();
                    } else {
                        ToastUtil.show(TextUtils.isEmpty(res.failedMsg) ? getString(R.string.load_failed) : res.failedMsg);
                    }

                } catch (Exception e) {
                    LogUtil.logException(e);
                    ToastUtil.show(getString(R.string.load_failed));
                }
            }
        });
    }

    /**
     * Shared by the titlebar back button and the hardware back key; it finishes this screen in
     * every case.
     */
    private void goBack() {
        // Opened on its own (e.g. from a push notification): go to the home screen instead of leaving the app
        if (ActivityStack.getActivities().size() <= 1 && fromType == 1) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        // With no cached user, it clears the activity stack and opens login. Nothing else is set
        // up, so no detail load starts.
        if (UserCache.load().getValue() == null) {
            ActivityStack.finishAll();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            titlebar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            titlebar.setTitle(getString(R.string.order_detail_title));
            fromType = getIntent().getIntExtra("from", 0);
            orderCode = getIntent().getStringExtra("obj");
            tvOrderCode.setText(orderCode);

            // INVISIBLE keeps the layout space but hides the empty labels until fillDetail
            // switches it to VISIBLE.
            llDetail.setVisibility(View.INVISIBLE);

            // Pull-down only with no load-more; each refresh reloads the whole detail through
            // loadDetail.
            refreshView.setPullLoadEnable(false);
            refreshView.setPullRefreshEnable(true);
            refreshView.setPinnedTime(200);
            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh() {
                    loadDetail();
                }
            });
            // The first load goes through this refresh, so it shows the same indicator as a manual
            // pull.
            refreshView.startRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("requestCode", requestCode);
            setResult(RESULT_OK, intent);

            switch (requestCode) {
                case 1:
                    reorder(data.getStringExtra("order_date"), orderCode);
                    break;
                case 2:
                    // After paying, the flags and views are updated locally instead of reloading
                    // from the server.
                    orderDetail.isCanPay = 0;
                    orderDetail.orderState = 1;
                    tvOrderStatus.setText(R.string.order_already_confirm);
                    tvPay.setVisibility(View.GONE);
                    break;
                case 3:
                    orderDetail.isCanComment = 0;
                    tvComment.setVisibility(View.GONE);
                    break;
                case 4:
                    // A cancelled order can no longer be paid, so both buttons are hidden
                    // together.
                    orderDetail.isCanPay = 0;
                    tvPay.setVisibility(View.GONE);
                    orderDetail.isCanCancel = 0;
                    tvCancelOrder.setVisibility(View.GONE);
                    break;
                case 5:
                    orderDetail.isCanShare = 0;
                    tvShare.setVisibility(View.GONE);
                    break;
                case 6:
                    orderDetail.isCanShow = 0;
                    tvShow.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.tvCall,R.id.tvPay, R.id.tvShow, R.id.tvShare, R.id.tvComment, R.id.tvReBuy, R.id.tvCancelOrder, R.id.llShop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("obj", orderCode);
                startActivityForResult(intent, 2);
                break;
            case R.id.tvShow:
                if (orderDetail != null) {
                    intent = new Intent(this, ShowAddActivity.class);
                    intent.putExtra("ordercode", orderCode);
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.tvShare:
                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("obj", new ShareModel(orderCode));
                startActivityForResult(intent, 5);
                break;
            case R.id.tvComment:
                intent = new Intent(this, CommentAddActivity.class);
                intent.putExtra("obj", orderCode);
                startActivityForResult(intent, 3);
                break;
            case R.id.tvReBuy:
                // The date screen gets no order code; the chosen date comes back as "order_date"
                // and reorder pairs it with orderCode.
                intent = new Intent(this, OrderDateActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tvCancelOrder:
                intent = new Intent(this, CancelOrderActivity.class);
                intent.putExtra("obj", orderCode);
                startActivityForResult(intent, 4);
                break;
            case R.id.llShop:
                intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("shopcode", orderDetail.shopCode);
                startActivity(intent);
                break;
            case R.id.tvCall:
                if(orderDetail!=null && !TextUtils.isEmpty(orderDetail.techPhone)){
                    SystemUtil.dial(getApplicationContext(),orderDetail.techPhone);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
