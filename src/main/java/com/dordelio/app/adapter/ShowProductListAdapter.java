/*
 * Binds each ShowProductVo of the list passed in to a ShowProductHolder inflated from
 * adapter_show_product_item, showing the show image through the shared ImageLoader and the show
 * name. The list is kept by reference and must not be null, since getCount and getItem read it on
 * each call.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.ShowProductHolder;
import com.dordelio.app.net.response.bean.ShowProductVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * Show tiles (image and name) of the older ShowActivity; getItem gives the ShowProductVo.
 */
public class ShowProductListAdapter extends ViewHolerAdapter<ShowProductHolder> {

    Context context;
    List<ShowProductVo> showProductVos;

    public ShowProductListAdapter(Context context, List<ShowProductVo> showProductVos) {
        this.context = context;
        this.showProductVos = showProductVos;
    }

    @Override
    public int getCount() {
        return showProductVos.size();
    }

    @Override
    public ShowProductHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ShowProductHolder(View.inflate(context, R.layout.adapter_show_product_item, null));
    }

    @Override
    public void onBindViewHolder(int position, ShowProductHolder holder) {
        ShowProductVo showProductVo = getItem(position);
        // Loads asynchronously with the default placeholder, and false keeps the loader from
        // measuring the view. Every bind sets both image and name, so a reused holder shows only
        // the current item.
        ImageLoader.getInstance().displayImage(showProductVo.getShowImageUrl(), new ImageViewAware(holder.ivProduct, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
        holder.tvName.setText(showProductVo.getShowName());
    }

    @Override
    public ShowProductVo getItem(int position) {
        return showProductVos.get(position);
    }
}
