/*
 * Holds a product row's image, name, price and buyer count views. ShowAdapter inflates
 * view_product, wraps it in this holder and writes into these fields on every bind.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;

public class ProductHolder extends ViewHolder {

    public ImageView ivProduct;
    public TextView tvName;
    public TextView tvPrice;
    public TextView tvGuest;

    public ProductHolder(View v) {
        super(v);
        ivProduct = findViewById(R.id.ivProduct);
        tvName = findViewById(R.id.tvName);
        tvPrice = findViewById(R.id.tvPrice);
        tvGuest = findViewById(R.id.tvGuest);
    }
}
