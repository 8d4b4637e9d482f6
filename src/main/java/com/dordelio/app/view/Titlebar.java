package com.dordelio.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * The screens' title bar (R.id.titlebar): a back button on the left, the title, and an optional
 * right text/icon button. Back and right start hidden; showBackButton shows a back that finishes
 * the activity, setOnBackClickListener shows one with its own handler. Setters return this so
 * they chain.
 */
public class Titlebar extends RelativeLayout {

    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    public Titlebar(Context context) {
        super(context);
        initView();
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_titlebar, this, true);
        backView = (TextView) findViewById(R.id.titlebarBack);
        titleView = (TextView) findViewById(R.id.titlebarTitle);
        rightView = (TextView) findViewById(R.id.titlebarRight);
        // A background given in the layout wins over the theme colour.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.theme));
        }
    }

    public Titlebar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public Titlebar showBackButton() {
        return setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public Titlebar setOnBackClickListener(View.OnClickListener listener) {
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(listener);
        return this;
    }

    public Titlebar setRightIcon(Drawable icon) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        rightView.setVisibility(VISIBLE);
        return this;
    }

    public Titlebar setRightButton(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Back to the title-only state (tab pages have no back).
     */
    public void reset() {
        backView.setVisibility(GONE);
        rightView.setVisibility(GONE);
    }

    public void setTitlebarBackground(int color) {
        setBackgroundColor(color);
    }
}
