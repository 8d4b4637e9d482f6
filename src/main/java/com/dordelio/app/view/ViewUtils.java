package com.dordelio.app.view;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    /**
     * View-holder lookup: children found once are kept in a SparseArray in the view's tag, so a
     * recycled convertView is not searched again.
     */
    @SuppressWarnings("unchecked")
    public static View findView(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
