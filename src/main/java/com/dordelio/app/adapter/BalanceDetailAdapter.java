/*
 * Lists balance entries in a refreshable RecyclerView built on BaseRecyclerAdapter. The base class
 * gets a BalanceDetailViewHolder from onCreateViewHolder, which inflates a new row, or from
 * getViewHolder, which wraps an existing view. It then calls onBindViewHolder, which casts the
 * holder and forwards to bindViewHolder to fill it from the details list. The adapter keeps the
 * given list itself, not a copy, so changes to it appear once the adapter is notified.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.model.BalanceDetailModel;
import com.dordelio.app.view.TextViewEx;

import java.util.List;

public class BalanceDetailAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<BalanceDetailModel> details;

    public BalanceDetailAdapter(Context context, List<BalanceDetailModel> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return details == null ? 0 : details.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindViewHolder((BalanceDetailViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(BalanceDetailViewHolder holder, int position, boolean isItem) {
        BalanceDetailModel model = details.get(position);
        // Only paymentType 1 gets a "+" sign, and every other value gets "-": amount 50 with type
        // 1 reads "+50", and with type 2 it reads "-50".
        if (model.paymentType == 1) {
            holder.moneyText.setText("+" + model.amount);
        } else {
            holder.moneyText.setText("-" + model.amount);
        }
        holder.timeText.setText(model.createTime);
        holder.stateText.setText(model.stateStr);
        // Only the last row shows line2 instead of line1. Both branches set both views because
        // holders are reused and would otherwise keep the previous row's dividers.
        if (position == details.size() - 1) {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.VISIBLE);
        } else {
            holder.line2.setVisibility(View.GONE);
            holder.line1.setVisibility(View.VISIBLE);
        }
    }

    public BalanceDetailViewHolder createViewHolder(ViewGroup parent) {
        // With a null root, the layout_* attributes on the item layout's root element are not
        // applied to the parent.
        return new BalanceDetailViewHolder(View.inflate(context, R.layout.adapter_balance_list_item, null));
    }

    /**
     * Wraps a view that already exists without inflating anything; getViewHolder routes here.
     */
    public BalanceDetailViewHolder wrapViewHolder(View itemView) {
        return new BalanceDetailViewHolder(itemView);
    }

    class BalanceDetailViewHolder extends RecyclerView.ViewHolder {
        TextViewEx moneyText, timeText, stateText;
        View line1, line2;
        public BalanceDetailViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextViewEx) itemView.findViewById(R.id.tvMoney);
            timeText = (TextViewEx) itemView.findViewById(R.id.tvTime);
            stateText = (TextViewEx) itemView.findViewById(R.id.tvState);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
