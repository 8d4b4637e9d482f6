/*
 * Holds the single name text of a product type row, found under R.id.tvName.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

public class ProTypeHolder extends ViewHolder {

    public TextView tvName;

    public ProTypeHolder(View v) {
        super(v);
        tvName = findViewById(R.id.tvName);
    }
}
