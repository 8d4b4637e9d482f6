/*
 * Compound view that inflates its layout into itself, binds its child views through ButterKnife,
 * and spins the left image forever. It forwards taps on the one-click area to an optional
 * listener. setClickVisible shows or removes the clickable area.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordelio.app.R;

public class OneClickOrderMaker extends RelativeLayout{
    @Bind(R.id.ivLeftOrder)
    ImageView ivLeftOrder;
    @Bind(R.id.clickLayout)
    LinearLayout clickLayout;
    public OneClickOrderMaker(Context context) {
        super(context);
        initView();
    }

    public OneClickOrderMaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OneClickOrderMaker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OneClickOrderMaker(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * The order matters: inflate first, so that bind can find the child ids; then bind, so that
     * ivLeftOrder is set before the animation is attached to it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_one_click_order,this,true);
        ButterKnife.bind(this);
        // Full turn around the image's own centre (pivot 0.5, 0.5 relative to itself) every 5,000
        // ms, repeating indefinitely.
        RotateAnimation animation =new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF,0.5f ,RotateAnimation.RELATIVE_TO_SELF,0.5f );
        animation.setDuration(5000);
        animation.setRepeatCount(Animation.INFINITE);
        ivLeftOrder.setAnimation(animation);
    }

    /**
     * Wired by the generated binder. It does nothing until a listener has been set.
     */
    @OnClick(R.id.oneClickLayout)
    public void onClick() {
        if (listener!=null){
            listener.onOrderClicked();
        }
    }

    /**
     * Package-private and null until setOneClickOrderListener is called.
     */
    OneClickOrderListener listener;
    public interface OneClickOrderListener{
        void onOrderClicked();
    }
    /**
     * GONE also removes the area from layout, unlike INVISIBLE.
     */
    public void setClickVisible(boolean isVisible){
        if (isVisible){
            clickLayout.setVisibility(VISIBLE);
        }else {
            clickLayout.setVisibility(GONE);
        }
    }
    public void setOneClickOrderListener(OneClickOrderListener listener){
        this.listener=listener;
    }
}
