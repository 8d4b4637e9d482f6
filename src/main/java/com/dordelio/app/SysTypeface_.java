/*
 * Creates the SysTypeface singleton on first request, injecting the application context and then
 * running the font load.
 */
package com.dordelio.app;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysTypeface_
        extends SysTypeface {

    private Context context_;
    private static SysTypeface_ instance_;

    private SysTypeface_(Context context) {
        super();
        context_ = context;
    }

    public static SysTypeface_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the bean is built and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the singleton holds no
            // Activity.
            instance_ = new SysTypeface_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        doSomethingAfterInjection();
    }
}
