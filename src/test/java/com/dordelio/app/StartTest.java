/*
 * Drives the app's start path under Robolectric. launch builds StartActivity from the package
 * manager's launcher intent, advances the paused main looper three seconds, and returns the intent
 * the splash started. The two tests branch on whether AppConfig still reports a first start. The
 * first-start test follows that intent into GuideActivity, then from its enter button into
 * HomeActivity, logs in and clicks the find, order and my tabs, taking a screenshot of each
 * screen. The later-start test marks the start as seen before launching, so the splash must lead
 * straight to HomeActivity.
 */
package com.dordelio.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dordelio.app.activity.GuideActivity;
import com.dordelio.app.activity.StartActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.recharge.RechargeTest;
import com.dordelio.app.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher -> splash -> (first start) guide -> home with its four tabs. */
public class StartTest extends TestSupport
{
    /** Launches the app as Android's launcher would and returns the screen the splash opens. */
    private Intent launch(String screenshot) throws Exception
    {
        // The activity is started from the launcher entry the package manifest declares, not from
        // a hand-built intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dordelio.app");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        screenshot(start, screenshot);
        // The main looper is paused, so posted delayed work runs only when time is advanced here.
        // The asserts that follow require the splash to have finished and started its next screen
        // within these three seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(start.isFinishing());
        // getNextStartedActivity takes the recorded start off Robolectric's queue, so each started
        // intent is read once.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenHomeAndItsTabs() throws Exception
    {
        Intent next = launch("1-splash");
        // The first launch must both route to the guide and have cleared the first-start flag by
        // the time the splash has decided.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppConfig.isFirstStart());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        screenshot(guide, "2-guide");
        // the enter button shows on any page, not only the last
        pager.setCurrentItem(1);
        // the indicator follows the page
        android.view.ViewGroup dots = (android.view.ViewGroup) guide.findViewById(R.id.llIndicator);
        // After moving to page 1, only the second indicator child is checked and the first is not.
        // Both children must implement Checkable or the cast fails.
        assertTrue(((android.widget.Checkable) dots.getChildAt(1)).isChecked() && !((android.widget.Checkable) dots.getChildAt(0)).isChecked());
        assertTrue(guide.findViewById(R.id.ivMain).isShown());
        guide.findViewById(R.id.ivMain).performClick();
        // Idling lets anything the click posted run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The home fragment is added asynchronously, so waitFor pumps the looper until the
        // container R.id.fragment holds one, for up to fifteen seconds.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        screenshot(home, "3-home-shops");
        // logged in, so that the orders and my tabs show the user's own pages
        login();
        // tabs and names are parallel arrays: tabs[i] is screenshotted under names[i]. The shops
        // tab is absent because it is already showing.
        int[] tabs = {R.id.llFind, R.id.llOrder, R.id.llMy};
        String[] names = {"4-home-find", "5-home-orders", "6-home-my"};
        for (int i = 0; i < tabs.length; i++)
        {
            home.findViewById(tabs[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            screenshot(home, names[i]);
            // Only the orders tab gets RechargeTest's check of the bar against the status bar.
            if (tabs[i] == R.id.llOrder) RechargeTest.barBelowStatusBar(home);
        }
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception
    {
        // This must run before launch so that the splash reads a later start.
        AppConfig.markNotFirstStart();
        Intent next = launch("later-splash");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
