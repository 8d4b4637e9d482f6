/*
 * Renders the user's orders as RecyclerView rows: labelled text fields, a product image and a set
 * of action buttons whose visibility comes from flags on each order. The base adapter obtains
 * holders through onCreateViewHolder or getViewHolder and binds them through onBindViewHolder,
 * which forwards to bindViewHolder. Each tap is passed to the OnActionListener given at
 * construction along with the row position, except the call button, which passes the technician's
 * phone number. Every handler checks that the listener is non-null, so rows still render when no
 * listener is given.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.listener.OnActionListener;
import com.dordelio.app.model.OrderModel;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.view.TextViewEx;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter {
    Context context;
    List<OrderModel> orders;
    OnActionListener listener;
    public OrderAdapter(Context context, List<OrderModel> orders, OnActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public int getAdapterItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        bindViewHolder((OrderViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(final OrderViewHolder holder, final int position, boolean isItem) {
        final OrderModel model = orders.get(position);
        // Each text field is a localized label from a string resource followed directly by the raw
        // model value. For example, the order_num_ label is followed by orderCode.
        holder.orderCodeText.setText(context.getString(R.string.order_num_) + model.orderCode);
        holder.nameText.setText(context.getString(R.string.shopname_) + model.shopName);
        holder.statusText.setText(model.orderStateText);
        holder.productNameText.setText(context.getString(R.string.style_) + model.productName);
        holder.priceText.setText(context.getString(R.string.price_) + model.productPrice);
        holder.timeText.setText(context.getString(R.string.appointment_time_) + model.appointmentTime);
        holder.addressText.setText(context.getString(R.string.service_addr_) + model.serviceAddress);
        holder.totalText.setText(context.getString(R.string.payment_amount_) + model.totalMoney);
        GlideUtil.loadImageCrossFade(context, model.productImageUrl, holder.productImage);
        // Each action flag must equal exactly 1 to show its button. Any other value, including 0
        // or 2, hides the button, and GONE lets the remaining buttons close up.
        holder.payButton.setVisibility(model.isCanPay == 1 ? View.VISIBLE : View.GONE);
        holder.showButton.setVisibility(model.isCanShow == 1 ? View.VISIBLE : View.GONE);
        holder.shareButton.setVisibility(model.isCanShare == 1 ? View.VISIBLE : View.GONE);
        holder.commentButton.setVisibility(model.isCanComment == 1 ? View.VISIBLE : View.GONE);
        holder.rebuyButton.setVisibility(model.isCanReBuy == 1 ? View.VISIBLE : View.GONE);
        holder.cancelButton.setVisibility(model.isCanCancel == 1 ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and "" the same, so the call button appears only when a
        // phone number is present.
        holder.callButton.setVisibility(TextUtils.isEmpty(model.techPhone) ? View.GONE : View.VISIBLE);
        // Both branches set visibility because a recycled holder may carry the previous order's
        // technician row.
        if (TextUtils.isEmpty(model.techName)) {
            holder.techNameText.setVisibility(View.GONE);
        } else {
            holder.techNameText.setText(context.getString(R.string.tech_) + model.techName);
            holder.techNameText.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a reused holder's buttons act on the current
        // row. The position passed to the listener is the one captured at bind time.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderDetail(position);
                }
            }
        });
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay(position);
                }
            }
        });
        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShow(position);
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(position);
                }
            }
        });
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComment(position);
                }
            }
        });
        holder.rebuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReBuy(position);
                }
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelOrder(position);
                }
            }
        });
        // Unlike the other buttons, this one passes the phone number taken from the bound model,
        // not the position.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCall(model.techPhone);
                }
            }
        });
    }

    public OrderViewHolder createViewHolder(ViewGroup parent) {
        return new OrderViewHolder(View.inflate(context, R.layout.adapter_order_item, null));
    }

    public OrderViewHolder wrapViewHolder(View itemView) {
        return new OrderViewHolder(itemView);
    }

    /**
     * The action "buttons" are TextViewEx views that act as buttons through click listeners. Their
     * visibility is driven entirely by bindViewHolder.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextViewEx orderCodeText, nameText, statusText, productNameText, priceText, timeText, addressText;
        TextViewEx totalText, payButton, shareButton, commentButton, rebuyButton, callButton, showButton;
        TextViewEx cancelButton;
        TextViewEx techNameText;
        ImageView productImage;
        LinearLayout detailLayout;
        public OrderViewHolder(View itemView) {
            super(itemView);
            orderCodeText = (TextViewEx) itemView.findViewById(R.id.tvOrderCode);
            nameText = (TextViewEx) itemView.findViewById(R.id.tvName);
            statusText = (TextViewEx) itemView.findViewById(R.id.tvOrderStatus);
            productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
            productNameText = (TextViewEx) itemView.findViewById(R.id.tvProductName);
            priceText = (TextViewEx) itemView.findViewById(R.id.tvProductPrice);
            timeText = (TextViewEx) itemView.findViewById(R.id.tvTime);
            addressText = (TextViewEx) itemView.findViewById(R.id.tvAddress);
            // detailLayout is the area whose tap opens order details through onOrderDetail.
            detailLayout = (LinearLayout) itemView.findViewById(R.id.llDetail);
            totalText = (TextViewEx) itemView.findViewById(R.id.tvOrderPrice);
            payButton = (TextViewEx) itemView.findViewById(R.id.tvPay);
            showButton = (TextViewEx) itemView.findViewById(R.id.tvShow);
            shareButton = (TextViewEx) itemView.findViewById(R.id.tvShare);
            commentButton = (TextViewEx) itemView.findViewById(R.id.tvComment);
            rebuyButton = (TextViewEx) itemView.findViewById(R.id.tvReBuy);
            techNameText = (TextViewEx) itemView.findViewById(R.id.tvTechName);
            callButton = (TextViewEx) itemView.findViewById(R.id.tvCall);
            cancelButton = (TextViewEx) itemView.findViewById(R.id.tvCancelOrder);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
