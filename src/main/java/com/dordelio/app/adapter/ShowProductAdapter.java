/*
 * Binds a list of product models to a refreshable RecyclerView grid, one tile per product, each
 * showing an image loaded through GlideUtil and a name. Holders come either from inflating the
 * tile layout or from wrapping a view the base adapter supplies. Taps on a tile go to an optional
 * listener along with the item's position.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordelio.app.R;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ShowProductModel;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.view.TextViewEx;

import java.util.List;

/**
 * Adapter for the product grid.
 */
public class ShowProductAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter {
    List<ShowProductModel> products;
    Context context;
    OnItemClickListener listener;

    public ShowProductAdapter(Context context, List<ShowProductModel> products, OnItemClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return products == null ? 0 : products.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return wrapHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The cast assumes every holder was made by inflateHolder or wrapHolder.
        ShowProductHolder showProductHolder = (ShowProductHolder) holder;
        ShowProductModel product = products.get(position);
        GlideUtil.loadImageCrossFade(context, product.showImageUrl, showProductHolder.productImage);

        showProductHolder.nameText.setText(product.showName);
        // The listener is set again on every bind because holders are reused. The captured
        // position is the one at bind time, so it stays as it was until the tile is bound again.
        showProductHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
    }

    public ShowProductHolder inflateHolder(ViewGroup parent) {
        // The parent is not used, and the layout is inflated without a root view.
        return new ShowProductHolder(View.inflate(context, R.layout.adapter_show_product_item, null));
    }

    public ShowProductHolder wrapHolder(View itemView) {
        return new ShowProductHolder(itemView);
    }

    class ShowProductHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        ImageView productImage;
        TextViewEx nameText;

        public ShowProductHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.llRoot);
            productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
            nameText = (TextViewEx) itemView.findViewById(R.id.tvName);
        }

    }
}
