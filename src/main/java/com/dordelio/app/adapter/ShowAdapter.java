/*
 * Shows products as rows of view_product, each bound to the ProductVo at its position with its
 * name, image, price and buy count. ViewHolerAdapter.getView calls onCreateViewHolder only when no
 * view is recycled and calls onBindViewHolder every time, so binding must overwrite every field.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.ProductHolder;
import com.dordelio.app.net.response.bean.ProductVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ShowAdapter extends ViewHolerAdapter<ProductHolder> {

    List<ProductVo> data;
    Context context;
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.ic_default).cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
            .build();

    public ShowAdapter(Context context, List<ProductVo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProductVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the product's own ID rather than the position, so the ID stays with the product
        // when the list order changes.
        return data.get(position).getProductId();
    }

    @Override
    public ProductHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ProductHolder(View.inflate(context, R.layout.view_product, null));
    }

    @Override
    public void onBindViewHolder(int position, final ProductHolder holder) {
        ProductVo productVo = getItem(position);
        holder.tvName.setText(productVo.getProductName());
        // Passing false tells ImageViewAware not to take the view's actual size into account.
        ImageLoader.getInstance().displayImage(productVo.getImageUrl(), new ImageViewAware(holder.ivProduct, false), options);
        // Two decimals after the yuan sign, so 12.5 becomes "￥12.50".
        holder.tvPrice.setText(String.format("￥%.2f", productVo.getProductPrice()));
        holder.tvGuest.setText(String.format("%d人做过", productVo.getBuyCount()));
    }
}
