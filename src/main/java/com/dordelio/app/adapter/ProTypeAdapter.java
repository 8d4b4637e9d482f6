/*
 * Shows product types as tags, highlighting the one at selectIndex with the selected background
 * and colour and drawing the rest as normal. getItemId returns the type's proTypeId, so item ids
 * follow the type rather than its row position.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.ProTypeHolder;
import com.dordelio.app.net.response.bean.ProTypeVo;

import java.util.List;

public class ProTypeAdapter extends ViewHolerAdapter<ProTypeHolder> {

    Context context;
    List<ProTypeVo> proTypeVos;
    /**
     * Defaults to 0, so the first type starts highlighted; a value outside 0..count-1 leaves no
     * row highlighted.
     */
    int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; rows are restyled on their next bind, so the caller must refresh the
     * adapter to see the change.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ProTypeAdapter(Context context, List<ProTypeVo> proTypeVos) {
        this.context = context;
        this.proTypeVos = proTypeVos;
    }

    @Override
    public int getCount() {
        return proTypeVos.size();
    }

    @Override
    public ProTypeHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ProTypeHolder(View.inflate(context, R.layout.view_protype, null));
    }

    @Override
    public void onBindViewHolder(int position, ProTypeHolder holder) {
        ProTypeVo proTypeVo = getItem(position);
        holder.tvName.setText(proTypeVo.getProTypeName());
        // Both branches set the background and text colour, so a reused row never keeps the
        // highlight of the row it showed before.
        if (position == selectIndex) {
            holder.tvName.setBackgroundResource(R.drawable.style_selected_bg);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorStyleSelected));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.style_normal_bg);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorStyleNormal));
        }
    }

    @Override
    public ProTypeVo getItem(int position) {
        return proTypeVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getProTypeId();
    }
}
