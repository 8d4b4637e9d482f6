/*
 * Tests for the older start sequence, which also provide the static helpers that the other
 * older-screen tests use. launch builds the loading screen and answers each permission request by
 * replaying it through the activity result, recording every permission asked for in asked. started
 * and next skip the permission requests' own intents to find the next real screen. Tests steer the
 * server and location through system properties such as dordelio.city and stubserver.version, and
 * clear each one in a finally block so later tests see the defaults.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.SysPrefs_;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.fragment.HomeFragment_;
import com.dordelio.app.fragment.ShopFragment_;
import com.dordelio.app.fragment.UserFragment_;
import com.dordelio.app.viewgroup.TabView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's start: LoadingActivity_ (permissions, location, versionCheck, getBasicConfig) -> guide / MainActivity_. */
public class OldStartTest extends TestSupport
{
    /**
     * Shared across tests; launch clears it, so it holds only the latest launch's requests.
     */
    static final List<String> asked = new ArrayList<>();

    static void idle()
    {
        // Runs all main-looper work already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog if it is an alert (a screen's own loading dialog may still be the latest), else null. */
    static SweetAlertDialog dialog()
    {
        // Callers wait for a non-null result, since an alert may not have replaced a loading
        // dialog yet.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }

    /** How many older tabs under v look selected: an underline shown, or a name not in color_707070. */
    static int litTabs(View v)
    {
        // A TabView counts as lit if its underline shows or its name is not grey 0xFF707070, the
        // unselected colour asserted below. Any other view adds up the counts of its children.
        if (v instanceof TabView)
            return v.findViewById(R.id.vLine).getVisibility() == View.VISIBLE
                    || ((TextView) v.findViewById(R.id.tvName)).getCurrentTextColor() != 0xFF707070 ? 1 : 0;
        int n = 0;
        // The instanceof check in the condition makes views that are not groups return 0.
        for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++)
            n += litTabs(((ViewGroup) v).getChildAt(c));
        return n;
    }

    static void press(SweetAlertDialog d, int button)
    {
        d.findViewById(button).performClick();
        // Idles so the button's click handler has run when press returns.
        idle();
    }

    /** Starts LoadingActivity_ as the launcher would and answers each permission it asks for, in turn. */
    static LoadingActivity_ launch(boolean grant)
    {
        asked.clear();
        LoadingActivity_ loading = Robolectric.buildActivity(LoadingActivity_.class).setup().get();
        ShadowActivity s = shadowOf(loading);
        // Each answer may make the screen ask again. The loop stops when no new request object
        // appears after an answer, or at once when grant is false, which leaves the first request
        // unanswered for the caller.
        for (ShadowActivity.PermissionsRequest r, last = null; (r = s.getLastRequestedPermission()) != last && grant; last = r)
        {
            asked.addAll(Arrays.asList(r.requestedPermissions));
            // Also grants in the shadow application, so later permission checks agree with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            answer(loading, r, PackageManager.PERMISSION_GRANTED);
        }
        return loading;
    }

    /** Answers a permission request as the system's dialog does (through the activity result). */
    static void answer(Activity a, ShadowActivity.PermissionsRequest r, int result)
    {
        // Carries the names and result under the extras the platform reads back from a permission
        // request's result.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // dispatchActivityResult is not public, so reflection is used; the
        // "@android:requestPermissions:" target sends the answer on to the activity's permission
        // callback.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchActivityResult", ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, r.requestCode), ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data), ReflectionHelpers.ClassParameter.from(String.class, "test"));
        idle();
    }

    /** The screen the activity has started, if any (the permission requests' own intents are skipped). */
    static Intent started(Activity a)
    {
        Intent i;
        // The empty body is deliberate: the condition itself discards permission-request intents
        // and stops at the first other intent or at null.
        while ((i = shadowOf(a).getNextStartedActivity()) != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()))
        {
        }
        return i;
    }

    static Intent next(final Activity a) throws Exception
    {
        // A one-element array lets the lambda keep the intent it found.
        final Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = started(a)) != null);
        return i[0];
    }

    @Test
    public void firstStartShowsGuideThenMainWithItsTabs() throws Exception
    {
        // This start should report 杭州市 as the city; the finally block clears the property so later
        // starts use the default.
        System.setProperty("dordelio.city", "杭州市");
        try
        {
            LoadingActivity_ loading = launch(true);
            // Exactly these three permissions, in this order, are asked on the first start.
            assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"), asked);
            Intent guide = next(loading);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            APP app = (APP) RuntimeEnvironment.getApplication();
            assertEquals("杭州市", app.City);
            assertEquals(7, app.VersionCode);
            assertEquals("杭州市", new SysPrefs_(loading).city().get());
            // isFirst turns false after the first start, so the later launch below skips the
            // guide.
            assertFalse(new SysPrefs_(loading).isFirst().get());
            assertEquals(Arrays.asList("法式", "渐变", "猫眼", "简约", "新娘"), BaseConfigCache.getInstance(loading).getCache().getTags());
            waitFor(loading::isFinishing);
            // the program's guide leads on to its home
            GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
            g.findViewById(R.id.ivMain).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        }
        finally
        {
            System.clearProperty("dordelio.city");
        }

        // a later start goes to MainActivity_: home tab, shop and user tabs, order tab asks for login, two key-ups exit
        Intent i = next(launch(true));
        assertEquals(MainActivity_.class.getName(), i.getComponent().getClassName());
        MainActivity main = OldOrderTest.main();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof HomeFragment_);
        // at start the bar shows what selectTab(0) sets: only 首页 lit
        int[] icons = {R.id.ivHome, R.mipmap.btn_home_select, R.id.ivOrder, R.mipmap.btn_order, R.id.ivShop, R.mipmap.btn_shop, R.id.ivUser, R.mipmap.btn_user};
        for (int t = 0; t < icons.length; t += 2)
            assertEquals(icons[t + 1], shadowOf(((ImageView) main.findViewById(icons[t])).getDrawable()).getCreatedFromResId());
        int[] labels = {R.id.tvHome, R.id.tvOrder, R.id.tvShop, R.id.tvUser};
        for (int label : labels)
            assertEquals(label == R.id.tvHome ? 0xFFEA68A2 : 0xFF707070, ((TextView) main.findViewById(label)).getCurrentTextColor());
        main.findViewById(R.id.llShop).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof ShopFragment_);
        // After switching to the shop tab, exactly one tab is lit.
        assertEquals(1, litTabs(main.findViewById(R.id.llTabViews)));
        waitFor(() -> ((PullToRefreshListView) main.findViewById(R.id.lvShop)).getRefreshableView().getCount() > 1);
        main.findViewById(R.id.llUser).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof UserFragment_);
        main.findViewById(R.id.llOrder).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first back key-up only toasts; the second finishes main.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingATabBeforeItsAnswerDropsTheAnswer() throws Exception
    {
        // the backend answers late: home, then shops, are left before their answers arrive, which find no view
        Intent i = next(launch(true));
        // Every server answer is delayed by 300 ms, so the home and shop answers arrive after
        // their tabs have been left.
        System.setProperty("stubserver.delay", "300");
        try
        {
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, i).setup().get();
            main.findViewById(R.id.llShop).performClick();
            idle();
            main.findViewById(R.id.llUser).performClick();
            idle();
            // For two seconds of real time, each pass advances the main looper by 50 ms and sleeps
            // 25 ms, so late answers from other threads arrive and get processed.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(25))
            {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            }
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof UserFragment_);
            // Still on the user tab showing login, so the late answers changed nothing visible.
            assertTrue(main.findViewById(R.id.tvLogin).isShown());
        }
        finally
        {
            System.clearProperty("stubserver.delay");
        }
    }

    @Test
    public void updateInstallsNothingWhoseSignatureDiffers() throws Exception
    {
        // Storage is marked mounted so the update download has somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try
        {
            // optional update: the dialog shows the stand-in's notice; "later" goes on with the config
            System.setProperty("stubserver.version", "{\"code\":8}");
            LoadingActivity_ loading = launch(true);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("1.修复已知问题\n2.优化预约流程", dialog().getTitleText());
            press(dialog(), cn.pedant.SweetAlert.R.id.cancel_button);
            assertEquals(GuideActivity.class.getName(), next(loading).getComponent().getClassName());

            // forced update: downloaded at once; the stand-in's file is no APK signed like this app, so it is deleted, not installed
            System.setProperty("stubserver.version", "{\"code\":8,\"force\":1}");
            LoadingActivity_ forced = launch(true);
            waitFor(() -> "版本更新失败！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(Environment.getExternalStorageDirectory(), "dordelio.apk").exists());
            // Two seconds later nothing has been started and the loading screen is still open.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            assertNull(started(forced));
            assertFalse(forced.isFinishing());
        }
        finally
        {
            System.clearProperty("stubserver.version");
        }
    }

    @Test
    public void deniedPermissionOrNoLocationShowsTheCodesMessages() throws Exception
    {
        LoadingActivity_ denied = launch(false);
        // The first request was left unanswered by launch(false); denying it brings up the alert,
        // and confirming that alert closes the screen.
        answer(denied, shadowOf(denied).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        assertEquals("请求权限失败！", dialog().getTitleText());
        press(dialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(denied.isFinishing());

        // six failed fixes: "定位失败!" with the location's reason; continuing uses 上海市
        System.setProperty("dordelio.location", "off");
        try
        {
            LoadingActivity_ loading = launch(true);
            // Fifteen seconds of looper time lets every location attempt run out before the
            // failure alert is checked.
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            assertEquals("定位失败!", dialog().getTitleText());
            assertEquals("定位失败，未获得位置信息", dialog().getContentText());
            press(dialog(), cn.pedant.SweetAlert.R.id.cancel_button);
            assertEquals(GuideActivity.class.getName(), next(loading).getComponent().getClassName());
            assertEquals("上海市", ((APP) RuntimeEnvironment.getApplication()).City);
        }
        finally
        {
            System.clearProperty("dordelio.location");
        }
    }

    @Test
    public void otherKeysDoNotCloseMain() throws Exception
    {
        next(launch(true));
        MainActivity main = OldOrderTest.main();
        // Two key-ups of a key other than back must not close main.
        for (int n = 0; n < 2; n++)
            main.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(main.isFinishing());
    }
}
