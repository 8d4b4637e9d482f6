/*
 * Lists recharge cards, one inflated view_recharge_card row per element of the caller's list,
 * reusing rows through the recycling in ViewHolerAdapter.getView. The list is kept by reference,
 * so the count and items follow whatever the caller's list holds when the list view asks for them.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.RechargeCardListHolder;
import com.dordelio.app.net.response.bean.RechargeCardVo;

import java.util.List;

public class RechargeCardListAdapter extends ViewHolerAdapter<RechargeCardListHolder> {

    Context context;
    List<RechargeCardVo> rechargeCardVos;

    public RechargeCardListAdapter(Context context, List<RechargeCardVo> rechargeCardVos) {
        this.context = context;
        this.rechargeCardVos = rechargeCardVos;
    }

    @Override
    public int getCount() {
        return rechargeCardVos.size();
    }

    @Override
    public RechargeCardListHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new RechargeCardListHolder(View.inflate(context, R.layout.view_recharge_card, null));
    }

    @Override
    public void onBindViewHolder(int position, RechargeCardListHolder holder) {
        RechargeCardVo rechargeCardVo = getItem(position);
        // Concatenating with "" turns the denomination into a String, so a numeric value such as
        // 50 shows as "50" rather than going to the setText(int) overload, which looks up a
        // resource ID.
        holder.tvVmCardDenomination.setText("" + rechargeCardVo.getVmCardDenomination());
        holder.tvVmCardTitle.setText(rechargeCardVo.getVmCardTitle());
        holder.tvStartDateAndEndDate
                .setText(String.format("有效期%s至%s", rechargeCardVo.getStartDate(), rechargeCardVo.getEndDate()));
    }

    @Override
    public RechargeCardVo getItem(int position) {
        return rechargeCardVos.get(position);
    }

}
