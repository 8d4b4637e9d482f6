/*
 * Inflates view_tab into a TabView and binds tvName and vLine. Constructors register the instance
 * with its own notifier, onFinishInflate inflates once and fires it, and onViewChanged then looks
 * up the two children by id. The build factories call onFinishInflate right away, so a TabView
 * made in code accepts setName and setSelect immediately.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dordelio.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabView_
    extends TabView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabView_(Context context) {
        super(context);
        init_();
    }

    public TabView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TabView build(Context context) {
        TabView_ instance = new TabView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once even when build and the framework both call this
        // method; the super call still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tab, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration call, then puts the previous
        // one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TabView build(Context context, AttributeSet attrs) {
        TabView_ instance = new TabView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TabView_ instance = new TabView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed because the generic return type is inferred as View from the field.
        vLine = hasViews.internalFindViewById(R.id.vLine);
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
