/*
 * Holds the time and name texts of one order record row, both found once when the holder is built.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

public class OrderRecordHolder extends ViewHolder {

    public TextView tvTime;
    public TextView tvName;

    public OrderRecordHolder(View v) {
        super(v);
        tvTime = findViewById(R.id.tvTime);
        tvName = findViewById(R.id.tvName);
    }
}
