/*
 * Binds each CustomerAmountDetailVo from the list passed in to a row of view_my_amount_detail,
 * showing its time, direction, amount and state; count and lookup read that list directly, so it
 * must be non-null.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.MyAmountDetailHolder;
import com.dordelio.app.net.response.bean.CustomerAmountDetailVo;

import java.util.List;

public class MyAmountDetailAdapter extends ViewHolerAdapter<MyAmountDetailHolder>{

    Context context;
    List<CustomerAmountDetailVo> customerAmountDetailVos;


    public MyAmountDetailAdapter(Context context, List<CustomerAmountDetailVo> customerAmountDetailVos){
        this.context = context;
        this.customerAmountDetailVos = customerAmountDetailVos;
    }

    @Override
    public int getCount() {
        return customerAmountDetailVos.size();
    }

    @Override
    public MyAmountDetailHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new MyAmountDetailHolder(View.inflate(context, R.layout.view_my_amount_detail,null));
    }

    @Override
    public void onBindViewHolder(int position, MyAmountDetailHolder holder) {
        CustomerAmountDetailVo customerAmountDetailVo = getItem(position);

        holder.tvCreateTime.setText(customerAmountDetailVo.getCreateTime());
        // Only paymentType 1 is labelled income ("收入："); any other value is labelled expense
        // ("支出：").
        holder.tvPaymentType.setText(customerAmountDetailVo.getPaymentType() == 1 ? "收入：" : "支出：");
        // String concatenation applies no number formatting, so the amount shows exactly as Java
        // renders the value.
        holder.tvAmount.setText((customerAmountDetailVo.getAmount() + ""));
        holder.tvState.setText(customerAmountDetailVo.getStateStr());
    }

    @Override
    public CustomerAmountDetailVo getItem(int position) {
        return customerAmountDetailVos.get(position);
    }

}
