/*
 * Shows products as RecyclerView rows with an image, name, price and, when the model allows it, a
 * buy count. The base adapter obtains holders through onCreateViewHolder or getViewHolder and
 * binds them through onBindViewHolder, which forwards to bindViewHolder. A tap on a row's root
 * layout reports the row position to the OnItemClickListener, which may be null.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.view.TextViewEx;

import java.util.List;

public class ProductAdapter extends BaseRecyclerAdapter {
    Context context;
    List<ProductModel> products;
    OnItemClickListener listener;
    public ProductAdapter(Context context, List<ProductModel> items, OnItemClickListener listener) {
        this.context = context;
        this.products = items;
        this.listener = listener;
    }

    @Override
    public int getAdapterItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        bindViewHolder((ProductViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(ProductViewHolder holder, final int position, boolean isItem) {
        ProductModel model = products.get(position);
        GlideUtil.loadImageCrossFade(context, model.imageUrl, holder.productImage);
        // Concatenating with an empty string makes sure setText gets a String whatever type
        // productName has.
        holder.nameText.setText("" + model.productName);
        // The price is shown as the unit_code string followed directly by the raw productPrice
        // value.
        holder.priceText.setText(context.getString(R.string.unit_code) + model.productPrice);
        // When shouldShowGouMaiCiShu returns true, buyCount is formatted into the buy_count
        // string. Otherwise the block is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (model.shouldShowGouMaiCiShu()) {
            holder.buyLayout.setVisibility(View.VISIBLE);
            holder.buyCountText.setText(String.format(context.getString(R.string.buy_count), model.buyCount));
        } else {
            holder.buyLayout.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on each bind, and position is the value at bind time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public ProductViewHolder createViewHolder(ViewGroup parent) {
        return new ProductViewHolder(View.inflate(context, R.layout.adapter_product_item, null));
    }

    public ProductViewHolder wrapViewHolder(View itemView) {
        return new ProductViewHolder(itemView);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        View buyLayout, rootView;
        ImageView productImage;
        TextViewEx nameText, priceText, buyCountText;
        public ProductViewHolder(View itemView) {
            super(itemView);
            // Clicks are attached to llRoot, not to the holder's itemView.
            rootView = itemView.findViewById(R.id.llRoot);
            productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
            nameText = (TextViewEx) itemView.findViewById(R.id.tvName);
            priceText = (TextViewEx) itemView.findViewById(R.id.tvPrice);
            buyCountText = (TextViewEx) itemView.findViewById(R.id.tvBuyCount);
            buyLayout = itemView.findViewById(R.id.layoutBuy);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
