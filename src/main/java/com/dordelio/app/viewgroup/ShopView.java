/*
 * Displays one shop summary card with image, name, rating, order count, address and distance. Code
 * creates it through the ShopView_ subclass, which inflates the layout and binds the view fields,
 * then calls bindViews to fill them from a ShopVo; setShopVo only stores the object and never
 * touches the views.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.net.response.bean.ShopVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_shop)
public class ShopView extends RelativeLayout {


    public ShopVo getShopVo() {
        return shopVo;
    }

    public void setShopVo(ShopVo shopVo) {
        this.shopVo = shopVo;
    }

    ShopVo shopVo;

    @ViewById(R.id.ivShopImage)
    public ImageView ivShopImage;

    @ViewById(R.id.tvName)
    public TextView tvName;

    @ViewById(R.id.rbScore)
    public RatingBar rbScore;

    @ViewById(R.id.tvScore)
    public TextView tvScore;

    @ViewById(R.id.tvOrderCount)
    public TextView tvOrderCount;

    @ViewById(R.id.tvAddress)
    public TextView tvAddress;

    @ViewById(R.id.tvDistance)
    public TextView tvDistance;

    public ShopView(Context context) {
        super(context);
    }

    public ShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the shop and pushes each value into the bound views, so it must run after inflation
     * or the fields are still null. The image loads through the shared ImageLoader singleton,
     * using display options built from ic_default.
     */
    public void bindViews(ShopVo shopVo){
        this.shopVo = shopVo;
        ImageLoader.getInstance().displayImage(shopVo.getImageUrl(),new ImageViewAware(ivShopImage),SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
        tvName.setText(shopVo.getShopName());
        rbScore.setRating(shopVo.getShopScore());
        // The same score drives both the stars and a one-decimal label, so a score of 4 shows four
        // stars and the text 4.0.
        tvScore.setText(String.format("%.1f",shopVo.getShopScore()));
        tvOrderCount.setText(shopVo.getShopOrdersCount());
        tvAddress.setText(shopVo.getShopAddress());
        tvDistance.setText(shopVo.getDistance());
    }
}
