package com.dordelio.app.activity.order;

import android.app.Activity;
import android.widget.ProgressBar;

import com.dordelio.app.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScratchProbeTest extends TestSupport
{
    @Test
    public void probe() throws Exception
    {
        login();
        Activity a = Robolectric.buildActivity(CancelOrderActivity.class).setup().get();
        System.out.println("PROBE sys=" + ClassLoader.getSystemClassLoader() + " ctx=" + Thread.currentThread().getContextClassLoader() + " this=" + getClass().getClassLoader());
        java.lang.reflect.Field f = android.content.res.Resources.class.getDeclaredField("mClassLoader");
        f.setAccessible(true);
        System.out.println("PROBE res=" + f.get(a.getResources()));
        try {
            new ProgressBar(a, null, android.R.attr.progressBarStyleSmall);
            System.out.println("PROBE small ok");
        } catch (Throwable t) { System.out.println("PROBE small fail " + t); }
        try {
            new ProgressBar(a);
            System.out.println("PROBE default ok");
        } catch (Throwable t) { System.out.println("PROBE default fail " + t); }
        try {
            Robolectric.buildActivity(OrderDetailActivity.class, new android.content.Intent().putExtra("obj", "DD100001")).setup();
            System.out.println("PROBE detail ok");
        } catch (Throwable t) { System.out.println("PROBE detail fail " + t); }
        try {
            new ProgressBar(a, null, android.R.attr.progressBarStyleSmall);
            System.out.println("PROBE small2 ok");
        } catch (Throwable t) { System.out.println("PROBE small2 fail " + t); }
    }
}
