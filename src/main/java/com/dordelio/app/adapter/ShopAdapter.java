/*
 * Lists shops in a RecyclerView and hands each row's rendering to a ShopView through setData. The
 * base adapter obtains holders through onCreateViewHolder or getViewHolder and binds them through
 * onBindViewHolder, which forwards to bindViewHolder. A tap on a row reports that row's current
 * adapter position to the OnItemClickListener when one is set.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ShopModel;
import com.dordelio.app.view.ShopView;

import java.util.List;

public class ShopAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<ShopModel> shops;
    private OnItemClickListener listener;
    public ShopAdapter(Context context, List<ShopModel> shops, OnItemClickListener listener) {
        this.context = context;
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public int getAdapterItemCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindViewHolder((ShopViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(ShopViewHolder holder, int position, boolean isItem) {
        // All field-level display is handled by ShopView, so this adapter only picks the model by
        // position.
        holder.shopView.setData(shops.get(position));
    }

    public ShopViewHolder createViewHolder(ViewGroup parent) {
        return new ShopViewHolder(View.inflate(context, R.layout.adapter_shop_item, null));
    }

    public ShopViewHolder wrapViewHolder(View itemView) {
        return new ShopViewHolder(itemView);
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        ShopView shopView;
        public ShopViewHolder(View itemView) {
            super(itemView);
            shopView = (ShopView) itemView.findViewById(R.id.shopView);
            // The listener is attached once per holder in its constructor. Because the position is
            // read at tap time, it follows items that have moved. A null listener makes taps do
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
