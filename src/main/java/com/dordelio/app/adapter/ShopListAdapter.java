/*
 * Shows a list of shops. ViewHolerAdapter.getView inflates a view_shop row only when none is
 * recycled, and onBindViewHolder fills it with the image, name, rating, score, order count,
 * address and distance of the ShopVo at that position.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.ShopHolder;
import com.dordelio.app.net.response.bean.ShopVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ShopListAdapter extends ViewHolerAdapter<ShopHolder> {

    List<ShopVo> mShopList;
    Context context;
    /**
     * Universal Image Loader options: a stub image while loading, memory and disk caching, no
     * scaling, RGB_565 bitmaps at two bytes per pixel, and a 100 ms delay before loading.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.ic_default).cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
            .build();

    public ShopListAdapter(Context context, List<ShopVo> shopVoList) {
        this.context = context;
        this.mShopList = shopVoList;
    }

    @Override
    public int getCount() {
        return mShopList.size();
    }

    @Override
    public ShopHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ShopHolder(View.inflate(context, R.layout.view_shop, null));
    }

    @Override
    public void onBindViewHolder(int position, ShopHolder holder) {
        ShopVo shopVo = getItem(position);

        // The image loads asynchronously into the holder's image view, using display options that
        // SystemUtil builds from ic_default.
        ImageLoader.getInstance().displayImage(shopVo.getImageUrl(), new ImageViewAware(holder.ivShopImage),
                SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));

        holder.tvName.setText(shopVo.getShopName());
        holder.rbScore.setRating(shopVo.getShopScore());
        // One decimal place in the default locale, so a score of 4.36 shows as "4.4".
        holder.tvScore.setText(String.format("%.1f", shopVo.getShopScore()));
        holder.tvOrderCount.setText(shopVo.getShopOrdersCount());
        holder.tvAddress.setText(shopVo.getShopAddress());
        holder.tvDistance.setText(shopVo.getDistance());
    }

    @Override
    public ShopVo getItem(int position) {
        return mShopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the row position, so it changes when the list is reordered.
        return position;
    }
}
