/*
 * Shop row view that inflates its layout into itself and keeps its child views in fields at
 * construction. setData copies a ShopModel's image, name, rating, score, order count, address and
 * distance into those views. setLineVisibility shows or hides the divider, for example for the
 * last row of a list.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.dordelio.app.R;
import com.dordelio.app.model.ShopModel;
import com.dordelio.app.util.GlideUtil;

public class ShopView extends RelativeLayout {
    ImageView shopImage;
    TextViewEx nameView;
    TextViewEx distanceView;
    RatingBar ratingBar;
    TextViewEx scoreView;
    TextViewEx orderCountView;
    TextViewEx addressView;
    View divider;
    public ShopView(Context context) {
        super(context);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public ShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * inflate with this as the root attaches the children to this view, so findViewById finds
     * them. Each cast requires the layout to declare the matching view type.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_shop_item,this);
        shopImage=(ImageView)findViewById(R.id.ivShop);
        nameView=(TextViewEx)findViewById(R.id.tvName);
        distanceView=(TextViewEx)findViewById(R.id.tvDistance);
        ratingBar=(RatingBar)findViewById(R.id.rbScore);
        scoreView=(TextViewEx)findViewById(R.id.tvScore);
        orderCountView=(TextViewEx)findViewById(R.id.tvOrderCount);
        addressView=(TextViewEx)findViewById(R.id.tvAddress);
        divider=findViewById(R.id.line);
    }

    /**
     * A null model changes nothing, so a reused view keeps its previous shop's content.
     */
    public void setData(ShopModel shopModel){
        if (shopModel!=null){
            GlideUtil.loadImageCrossFade(getContext(),shopModel.imageUrl,shopImage);
            nameView.setText(shopModel.shopName);
            ratingBar.setRating(shopModel.shopScore);
            // One decimal place in the default locale: for example, 4.56 shows as "4.6". The same
            // score also drives the rating bar.
            scoreView.setText(String.format("%.1f",shopModel.shopScore));
            orderCountView.setText(shopModel.shopOrdersCount);
            addressView.setText(shopModel.shopAddress);
            distanceView.setText(shopModel.distance);
        }
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLineVisibility(int visibility){
        divider.setVisibility(visibility);
    }
}
