/*
 * Shows suggestion rows in a list, each with a key, a district and a checkbox. At most one row is
 * checked: the one whose index equals selectedPosition. Row views are reused through a holder kept
 * in the view's tag.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.model.SuggestModel;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {

    private Context context;
    private List<SuggestModel> suggestions;
    /**
     * With -1, no index matches, so no checkbox is checked. The constructor always overwrites this
     * value.
     */
    private int selectedPosition = -1;


    public SuggestAdapter(Context context, List<SuggestModel> suggestions, int selectedPosition) {
        this.context = context;
        this.suggestions = suggestions;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id lookups return nothing useful here, so callers read from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestHolder holder;
        // On first use the row is inflated and its child views are cached in a holder tag, so
        // reused rows skip the lookups.
        if (convertView == null) {
            holder = new SuggestHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suggestion, null);
            holder.keyText = (TextView) convertView.findViewById(R.id.textView1);
            holder.districtText = (TextView) convertView.findViewById(R.id.textView2);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (SuggestHolder) convertView.getTag();
        }
        SuggestModel data = suggestions.get(position);
        holder.keyText.setText(data.key);
        holder.districtText.setText(data.district);
        // This is set on every call because a reused row may still carry the checked state of
        // another position.
        holder.checkBox.setChecked(selectedPosition == position);
        return convertView;
    }

    class SuggestHolder {
        TextView keyText;
        TextView districtText;
        CheckBox checkBox;
    }
}
