/*
 * Loads the Roboto Regular font from assets once the context is injected, and hands the same
 * Typeface to every caller of the singleton.
 */
package com.dordelio.app;

import android.content.Context;
import android.graphics.Typeface;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class SysTypeface {
    Typeface systemTypeface;
    @RootContext
    Context context;

    public Typeface getSystemTypeface() {
        return systemTypeface;
    }

    @AfterInject
    public void doSomethingAfterInjection() {
        // createFromAsset throws if this asset path is missing.
        systemTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }
}
