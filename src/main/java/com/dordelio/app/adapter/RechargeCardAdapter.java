/*
 * Lists recharge cards as RecyclerView rows showing denomination, title and validity dates. The
 * base adapter obtains holders through onCreateViewHolder or getViewHolder and binds them through
 * onBindViewHolder, which forwards to bindViewHolder. Each holder attaches its click listener
 * once, when it is created, and reports the holder's current adapter position at the moment of the
 * tap.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.RechargeCardModel;
import com.dordelio.app.view.TextViewEx;

import java.text.NumberFormat;
import java.util.List;

public class RechargeCardAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<RechargeCardModel> cards;
    private OnItemClickListener listener;

    public RechargeCardAdapter(Context context, List<RechargeCardModel> cards, OnItemClickListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getAdapterItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindViewHolder((RechargeCardViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(RechargeCardViewHolder holder, int position, boolean isItem) {
        RechargeCardModel model = cards.get(position);
        // NumberFormat.getInstance uses the default locale's grouping and decimal style. In an
        // English locale, 1000 prints as "1,000", so the row reads unit_code followed by "1,000".
        holder.moneyText.setText(context.getString(R.string.unit_code) + NumberFormat.getInstance().format(model.vmCardDenomination));
        holder.descText.setText(model.vmCardTitle);
        // The expiry_date format string receives startDate first and endDate second.
        holder.timeText.setText(String.format(context.getString(R.string.expiry_date), model.startDate, model.endDate));
    }

    public RechargeCardViewHolder createViewHolder(ViewGroup parent) {
        return new RechargeCardViewHolder(View.inflate(context, R.layout.adapter_recharge_item_new, null));
    }

    public RechargeCardViewHolder wrapViewHolder(View itemView) {
        return new RechargeCardViewHolder(itemView);
    }

    class RechargeCardViewHolder extends RecyclerView.ViewHolder {
        TextViewEx moneyText, descText, timeText;
        public RechargeCardViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextViewEx) itemView.findViewById(R.id.tvMoney);
            descText = (TextViewEx) itemView.findViewById(R.id.tvDes);
            timeText = (TextViewEx) itemView.findViewById(R.id.tvTime);
            // The listener is attached once per holder, not on each bind. getAdapterPosition is
            // read at tap time, so it reflects moves since the last bind. It returns -1
            // (NO_POSITION) when the holder is no longer tied to an item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
