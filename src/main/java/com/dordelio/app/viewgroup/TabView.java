/*
 * Tab header with a title and an underline; setSelect switches the title colour and shows or hides
 * the line. Both setters return this for chaining and write to bound views, so they need an
 * inflated instance, such as one from TabView_.build.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelio.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tab)
public class TabView extends RelativeLayout {
    String name;
    boolean select;
    @ViewById(R.id.tvName)
    TextView tvName;
    @ViewById(R.id.vLine)
    View vLine;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getName() {
        return name;
    }

    public TabView setName(String name) {
        this.name = name;
        tvName.setText(name);
        return this;
    }


    public boolean isSelect() {
        return select;
    }

    /**
     * Selected tabs use color_ea68a2 with the line visible; unselected tabs use color_707070 with
     * the line GONE, so it takes no layout space.
     */
    public TabView setSelect(boolean select) {
        this.select = select;
        if (this.select) {
            tvName.setTextColor(getResources().getColor(R.color.color_ea68a2));
            vLine.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(getResources().getColor(R.color.color_707070));
            vLine.setVisibility(View.GONE);
        }
        return this;
    }
}
