/*
 * Holds every view of one order row: the order code and status, the product image, name and price,
 * the appointment time, the address and the paid price. It also holds the action texts for pay,
 * show, share, comment, buy again and cancel, plus the llOrder container. All lookups happen once
 * in the constructor, so binding code only writes to these fields.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelio.app.R;

public class OrderHolder extends ViewHolder {

    public TextView tvPay;// 去支付
    public TextView tvOrderCode;// 订单号
    public ImageView ivOrderProduct;// 订单内商品图片
    public TextView tvShopName;// 店铺名称
    public TextView tvOrderStatus;// 订单状态
    public TextView tvOrderProductName;// 订单内主推商品名称
    public TextView tvOrderProductPrice;// 订单内主推商品价格
    public TextView tvAppointmentTime;// 预约时间
    public TextView tvOrderAddress;// 订单地址
    public TextView tvOrderPrice;// 订单实际付款
    public TextView tvShow;// 秀美图
    public TextView tvShare;// 分享
    public TextView tvComment;// 评论
    public TextView tvReBuy;// 再购一次
    public TextView tvOrderCancel;// 取消订单
    public LinearLayout llOrder;



    public OrderHolder(View v) {
        super(v);
        tvPay = findViewById(R.id.tvPay);
        tvOrderCode = findViewById(R.id.tvOrderCode);
        ivOrderProduct = findViewById(R.id.ivOrderProduct);
        // The shop name view is found under R.id.tvName, not under an ID named after the field.
        tvShopName = findViewById(R.id.tvName);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        tvOrderProductName = findViewById(R.id.tvOrderProductName);
        tvOrderProductPrice = findViewById(R.id.tvOrderProductPrice);
        tvAppointmentTime = findViewById(R.id.tvAppointmentTime);
        tvOrderAddress = findViewById(R.id.tvOrderAddress);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        tvShow = findViewById(R.id.tvShow);
        tvShare = findViewById(R.id.tvShare);
        tvComment = findViewById(R.id.tvComment);
        tvReBuy = findViewById(R.id.tvReBuy);
        tvOrderCancel = findViewById(R.id.tvOrderCancel);

        llOrder = findViewById(R.id.llOrder);


    }
}
