/*
 * Lists OrderRecordVo entries as rows of view_order_record, each showing the state description and
 * the operation time. Rows follow the order of the list passed in, which must be non-null because
 * getCount and getItem read it directly.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.OrderRecordHolder;
import com.dordelio.app.net.response.bean.OrderRecordVo;

import java.util.List;

public class OrderRecordAdapter extends ViewHolerAdapter<OrderRecordHolder>{

    Context context;
    List<OrderRecordVo> orderRecordVos;

    public OrderRecordAdapter(Context context,List<OrderRecordVo> orderRecordVos){
        this.context = context;
        this.orderRecordVos = orderRecordVos;
    }

    @Override
    public int getCount() {
        return orderRecordVos.size();
    }


    @Override
    public OrderRecordHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new OrderRecordHolder(View.inflate(context, R.layout.view_order_record,null));
    }

    @Override
    public void onBindViewHolder(int position, OrderRecordHolder holder) {
        OrderRecordVo orderRecordVo = getItem(position);

        holder.tvName.setText(orderRecordVo.getOrderStateDesc());
        holder.tvTime.setText(orderRecordVo.getOperateTime());
    }

    @Override
    public OrderRecordVo getItem(int position) {
        return orderRecordVos.get(position);
    }

}
