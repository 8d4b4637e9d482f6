package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * One tag row with its name text.
 */
public class TagHolder extends ViewHolder{

    public TextView tvName;

    public TagHolder(View v) {
        super(v);
        tvName = findViewById(R.id.tvName);
    }
}
