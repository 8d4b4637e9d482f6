package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * One tag row. TagAdapter sets tvName to the tag string.
 */
public class TagHolder extends ViewHolder{

    public TextView tvName;

    public TagHolder(View v) {
        super(v);
        tvName = findViewById(R.id.tvName);
    }
}
