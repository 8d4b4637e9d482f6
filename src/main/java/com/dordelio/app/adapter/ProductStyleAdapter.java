/*
 * Provides style names as selectable entries for an AdapterView through BaseAdapter's getView. The
 * entry at selectedPosition gets the selected background and the theme color, and every other
 * entry gets the normal look. Taps are reported to the listener set through setListener, but the
 * adapter does not change the selection itself. The caller must call setSelectedPosition, which
 * stores the new index and redraws all entries.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordelio.app.R;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.response.ResProductConfig;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.ViewUtils;

import java.util.List;

public class ProductStyleAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts at 0, so the first style shows as selected before any call to setSelectedPosition.
     */
    int selectedPosition = 0;
    List<ResProductConfig.ProductStyleModel> styles;
    OnItemClickListener listener;
    public ProductStyleAdapter(Context context, List<ResProductConfig.ProductStyleModel> styles) {
        this.context = context;
        this.styles = styles;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all views is what moves the highlight from the old entry to the new one.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return styles == null ? 0 : styles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since entries have no id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only filled again below. A new view is inflated
        // only when none is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_product_style, null);
        }
        ResProductConfig.ProductStyleModel model = styles.get(position);
        TextViewEx nameView = (TextViewEx) ViewUtils.findView(convertView, R.id.tvName);
        nameView.setText(model.proTypeName);
        // Both branches set background and text color so a recycled view does not keep another
        // entry's highlight.
        if (selectedPosition == position) {
            nameView.setBackgroundResource(R.drawable.style_selected);
            nameView.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            nameView.setBackgroundResource(R.drawable.style_normal);
            nameView.setTextColor(context.getResources().getColor(R.color.common));
        }
        // The listener is on the name view, not the whole row, and it reports the position
        // captured for this getView call.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
