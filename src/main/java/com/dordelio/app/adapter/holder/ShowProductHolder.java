package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * Image and name for one shown product, filled by ShowProductListAdapter.
 */
public class ShowProductHolder extends ViewHolder {

    public ImageView ivProduct;
    public TextView tvName;

    public ShowProductHolder(View v) {
        super(v);
        ivProduct = findViewById(R.id.ivProduct);
        tvName = findViewById(R.id.tvName);
    }
}
