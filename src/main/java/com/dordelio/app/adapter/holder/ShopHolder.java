/*
 * Holds the views of one shop row. ShopListAdapter loads the image through the image loader, sets
 * both the rating bar and the score text from the same score value, and fills the name, order
 * count, address and distance texts.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordelio.app.R;

public class ShopHolder extends ViewHolder {

    public ImageView ivShopImage;
    public TextView tvName;
    public RatingBar rbScore;
    public TextView tvScore;
    public TextView tvOrderCount;
    public TextView tvAddress;
    public TextView tvDistance;

    public ShopHolder(View v) {
        super(v);
        ivShopImage = findViewById(R.id.ivShopImage);
        tvName = findViewById(R.id.tvName);
        rbScore = findViewById(R.id.rbScore);
        tvScore = findViewById(R.id.tvScore);
        tvOrderCount = findViewById(R.id.tvOrderCount);
        tvAddress = findViewById(R.id.tvAddress);
        tvDistance = findViewById(R.id.tvDistance);
    }
}
