/*
 * Inflates view_shop into a ShopView and fills its view fields. Each constructor registers the
 * instance as a listener on its own notifier; onFinishInflate then inflates the layout once and
 * fires that notifier, which calls onViewChanged to look up each child by id. The static build
 * methods construct the view and run onFinishInflate at once, so a view made in code is usable
 * immediately.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordelio.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopView_
    extends ShopView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single pass: build calls onFinishInflate directly, and the framework
     * calls it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopView_(Context context) {
        super(context);
        init_();
    }

    public ShopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ShopView build(Context context) {
        ShopView_ instance = new ShopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_shop, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the global one only while registering, so the listener lands
     * on it, then restores the previous notifier so other views being built are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopView build(Context context, AttributeSet attrs) {
        ShopView_ instance = new ShopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopView_ instance = new ShopView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once per inflation and assigns the fields that bindViews reads; an id missing from
     * the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        rbScore = ((RatingBar) hasViews.internalFindViewById(R.id.rbScore));
        ivShopImage = ((ImageView) hasViews.internalFindViewById(R.id.ivShopImage));
        tvScore = ((TextView) hasViews.internalFindViewById(R.id.tvScore));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvOrderCount = ((TextView) hasViews.internalFindViewById(R.id.tvOrderCount));
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
