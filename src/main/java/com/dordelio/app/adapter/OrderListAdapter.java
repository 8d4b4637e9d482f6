/*
 * Renders each OrderVo as an order card and forwards taps on the card or its action buttons to an
 * optional CallBack, passing the row position. Each action button is shown only when its server
 * flag equals 1 and is removed from the layout otherwise. Both setters return this, so they can be
 * chained after the constructor.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.OrderHolder;
import com.dordelio.app.net.response.bean.OrderVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class OrderListAdapter extends ViewHolerAdapter<OrderHolder> {

    Context context;

    /**
     * May stay null; every listener checks it first, so taps are ignored until setCallBack is
     * called.
     */
    CallBack callBack;

    List<OrderVo> orderVos;

    boolean old;//是否是旧的订单界面

    public OrderListAdapter setOld(boolean old){
        this.old = old;
        return this;
    }

    public OrderListAdapter setCallBack(CallBack callBack){
        this.callBack = callBack;
        return this;
    }

    public OrderListAdapter(Context context, List<OrderVo> orderVos){
        this.context = context;
        this.orderVos = orderVos;
    }

    @Override
    public OrderHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new OrderHolder(View.inflate(context, R.layout.view_order,null));
    }

    @Override
    public void onBindViewHolder(final int position, OrderHolder holder) {
        // The position is final so the anonymous listeners can capture it; because each bind
        // installs new listeners on the holder's views, a reused row always reports the position
        // it was most recently bound to.
        final OrderVo orderVo = getItem(position);
        holder.tvOrderCode.setText(String.format("订单号：%s",orderVo.getOrderCode()));
        holder.tvShopName.setText(String.format("店铺：%s",orderVo.getShopName()));
        holder.tvOrderStatus.setText(orderVo.getOrderStateText());
        holder.tvOrderProductName.setText(String.format("款式：%s",orderVo.getProductName()));
        // %.2f always prints two decimals, so a price of 88.5 shows as "价格：￥88.50".
        holder.tvOrderProductPrice.setText(String.format("价格：￥%.2f", orderVo.getProductPrice()));
        holder.tvAppointmentTime.setText(String.format("预约时间：%s",orderVo.getAppointmentTime()));
        holder.tvOrderAddress.setText(String.format("服务地址：%s",orderVo.getServiceAddress()));
        holder.tvOrderPrice.setText(String.format("实付金额：￥%.2f", orderVo.getTotalMoney()));

        holder.llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onOrderDetail(position);
                }
            }
        });

        ImageLoader.getInstance().displayImage(orderVo.getProductImageUrl(), new ImageViewAware(holder.ivOrderProduct, false), SystemUtil.getImageLoaderDisplayImageOptions());

        // GONE, not INVISIBLE, so hidden buttons take no space and the remaining ones close up.
        holder.tvPay.setVisibility(orderVo.getIsCanPay() == 1 ? View.VISIBLE : View.GONE);
        holder.tvShow.setVisibility(orderVo.getIsCanShow() == 1 ? View.VISIBLE : View.GONE);
        holder.tvShare.setVisibility(orderVo.getIsCanShare() == 1 ? View.VISIBLE : View.GONE);
        holder.tvComment.setVisibility(orderVo.getIsCanComment() == 1 ? View.VISIBLE : View.GONE);
        holder.tvReBuy.setVisibility(orderVo.getIsCanReBuy() == 1 ? View.VISIBLE : View.GONE);
        holder.tvOrderCancel.setVisibility(orderVo.getIsCanCancel() == 1 ? View.VISIBLE : View.GONE);
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onPay(position);
                }
            }
        });
        holder.tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onShow(position);
                }
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onShare(position);
                }
            }
        });
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onComment(position);
                }
            }
        });
        holder.tvReBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onReBuy(position);
                }
            }
        });
        holder.tvOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onDelOrder(position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return orderVos.size();
    }

    @Override
    public OrderVo getItem(int position) {
        return orderVos.get(position);
    }

    /**
     * Each method receives the index into the adapter's list, and the receiver looks up the
     * OrderVo itself.
     */
    public static interface CallBack{
        void onOrderDetail(int index);
        void onPay(int index);
        void onShow(int index);
        void onShare(int index);
        void onComment(int index);
        void onReBuy(int index);
        void onDelOrder(int index);
    }

}
