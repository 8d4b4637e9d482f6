/*
 * Shows one order-history entry, a state description and an operation time, taken from the
 * OrderRecordVo given to the constructor; the text is written once, after the layout's views are
 * bound.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.net.response.bean.OrderRecordVo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_order_record)
public class OrderRecordView extends LinearLayout {
    OrderRecordVo orderRecordVo;

    @ViewById(R.id.tvName)
    public TextView tvName;

    @ViewById(R.id.tvTime)
    public TextView tvTime;


    public OrderRecordView(Context context, OrderRecordVo orderRecordVo) {
        super(context);
        this.orderRecordVo = orderRecordVo;
    }

    /**
     * Runs after view binding and reads the record with no null check, so the constructor argument
     * must not be null.
     */
    @AfterViews
    void initViews() {
        tvName.setText(orderRecordVo.getOrderStateDesc());
        tvTime.setText(orderRecordVo.getOperateTime());
    }
}
