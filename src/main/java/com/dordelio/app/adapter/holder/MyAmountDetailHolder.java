/*
 * Holds the four text views of one amount detail row (creation time, payment type, amount and
 * state), each found once in the constructor.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

public class MyAmountDetailHolder extends ViewHolder {


    public TextView tvCreateTime;
    public TextView tvPaymentType;
    public TextView tvAmount;
    public TextView tvState;

    public MyAmountDetailHolder(View v) {
        super(v);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvPaymentType = findViewById(R.id.tvPaymentType);
        tvAmount = findViewById(R.id.tvAmount);
        tvState = findViewById(R.id.tvState);
    }

}
