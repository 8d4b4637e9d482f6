/*
 * Base list adapter that builds a holder once for each new row view and keeps it in the view's
 * tag. It then rebinds that holder to every position the view is reused for.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * BaseAdapter with holder-pattern
 */
public abstract class HolderAdapter<T extends BaseHolder> extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T holder;
        if (convertView == null) {
            holder = newHolder(position, parent);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            // A reused view is assumed to carry the holder set above, and a view without it fails
            // this cast.
            holder = (T) convertView.getTag();
        }
        bindHolder(position, holder);
        return convertView;
    }

    public abstract void bindHolder(int position, T holder);

    public abstract T newHolder(int position, ViewGroup parent);
}
