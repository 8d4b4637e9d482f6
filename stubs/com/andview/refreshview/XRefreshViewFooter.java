// Stand-in for XRefreshView 2.0.x (com.andview.refreshview.XRefreshViewFooter): the load-more row at the end of the list.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    private final TextView text;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setTextColor(Color.GRAY);
        addView(text);
        setState(false, false);
    }

    /** Shown only while more can be loaded; empty (zero height) otherwise. */
    void setState(boolean enabled, boolean loading) {
        text.setText(loading ? "正在加载..." : "上拉加载更多");
        text.setVisibility(enabled ? VISIBLE : GONE);
    }
}
