/*
 * Tab item that inflates its layout, binds a title and an underline, and stores the tab name and
 * the selected flag. setSelect switches the title colour between the theme colour and a fixed
 * colour. It shows or hides the underline only while showLine is true.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dordelio.app.R;

public class TabView extends RelativeLayout{

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;

    String name;
    boolean selected;
    /**
     * When false, setSelect leaves the underline's visibility as it is.
     */
    boolean showLine=true;
    public TabView(Context context) {
        super(context);
        
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * Inflate before bind, so the ids exist when ButterKnife looks them up.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab,this,true);
        ButterKnife.bind(this);
    }

    public String getName() {
        return name;
    }

    /**
     * Affects only later setSelect calls; the underline's current visibility does not change.
     */
    public void setIsShowLine(boolean isShowLine){
        showLine=isShowLine;
    }

    /**
     * For example, with showLine true, setSelect(true) gives the theme colour and a visible
     * underline, and setSelect(false) gives the other colour and an underline that is GONE.
     */
    public void setSelect(boolean select){
        selected=select;
        if (select){
            tvTitle.setTextColor(getResources().getColor(R.color.theme));
            if (showLine){
                line.setVisibility(VISIBLE);
            }
        }else{
            tvTitle.setTextColor(getResources().getColor(R.color.color_272636));
            if (showLine){
                line.setVisibility(GONE);
            }
        }
    }

    /**
     * Puts the drawable at the right of the title, at its intrinsic size. null removes it.
     */
    public void setTabRightDrawable(Drawable drawable){
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }

    /**
     * Stores the title so getName returns it; getName is null until this is called.
     */
    public void setTabText(String title){
        name=title;
        tvTitle.setText(title);
    }
}
