/*
 * Holds the denomination, title, validity dates and recharge views of one card row.
 * RechargeCardListAdapter writes the first three on each bind and leaves tvRecharge as it was
 * found.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;

public class RechargeCardListHolder extends ViewHolder {

    public TextView tvVmCardDenomination;
    public TextView tvVmCardTitle;
    public TextView tvStartDateAndEndDate;
    public TextView tvRecharge;

    public RechargeCardListHolder(View v) {
        super(v);
        tvVmCardDenomination = findViewById(R.id.tvVmCardDenomination);
        tvVmCardTitle = findViewById(R.id.tvVmCardTitle);
        tvStartDateAndEndDate = findViewById(R.id.tvStartDateAndEndDate);
        tvRecharge = findViewById(R.id.tvRecharge);
    }
}
