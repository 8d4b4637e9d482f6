/*
 * Tests the home screen's my tab: the profile and balance it shows, the entries that send a
 * logged-out user to login, and the screens it opens. Tests that need an account call login()
 * first, and the others run logged out. Most steps go through shared static helpers. openMyTab
 * builds HomeActivity and switches to the tab. click performs a click and then idles the main
 * looper. follow takes the last started intent, checks which screen it targets and builds that
 * screen from it. waitText and findText look for visible text. FindTabTest statically imports
 * follow, so changing its checks affects those tests too.
 */
package com.dordelio.app.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.collection.CollectionActivity;
import com.dordelio.app.activity.recharge.BalanceActivity;
import com.dordelio.app.activity.setting.AboutActivity;
import com.dordelio.app.activity.setting.SettingActivity;
import com.dordelio.app.activity.setting.ShareActivity;
import com.dordelio.app.activity.shop.ShopListFragment;
import com.dordelio.app.activity.user.LoginActivity;
import com.dordelio.app.model.request.ReqCollection;
import com.dordelio.app.model.response.ResLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab and what it opens without an account screen: balance, collections, service call, settings, about and share. */
public class MyTabTest extends TestSupport
{
    /** Starts the home screen and opens its my tab as the user does. */
    public static ActivityController<HomeActivity> openMyTab() throws Exception
    {
        // Returns the controller rather than the activity, so a caller can still drive the
        // lifecycle. setup() runs create through resume before the tab is clicked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.llMy).performClick();
        // The fragment switch is not assumed to be immediate. The wait ends once the container
        // holds a UserFragment.
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof UserFragment);
        return home;
    }

    /** Clicks a view (ButterKnife debounces: the looper runs after each click). */
    public static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        // Idling before returning processes posted work, such as a started activity or a shown
        // dialog, so the caller's next assertion can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the activity started last, checking it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen)
    {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once. If nothing was started, next is null and the component lookup
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the exact intent that was started, so the extras the caller
        // set reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text. */
    public static void waitText(final Activity activity, final int id, final String expected) throws Exception
    {
        waitFor(() -> expected.equals(text(activity, id)));
    }

    @Test
    public void myTabShowsProfileBalanceAndCollectionCount() throws Exception
    {
        login();
        HomeActivity home = openMyTab().get();
        // Only the amount is awaited. The collection count, user name and login prompt are
        // asserted immediately after it, which relies on them being filled in by then.
        waitText(home, R.id.tvMyAmount, "￥372.0");
        assertEquals("2", text(home, R.id.tvMyCollect));
        assertEquals("小美", text(home, R.id.tvUserName));
        // INVISIBLE rather than GONE, so the login prompt is hidden but still takes up its layout
        // space.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
        screenshot(home, "my-tab");
    }

    @Test
    public void loggedOutEntriesOpenLoginFirst() throws Exception
    {
        HomeActivity home = openMyTab().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
        // Each entry tapped while logged out must start LoginActivity. Every pass consumes the
        // intent, so the next entry is checked against a fresh start.
        for (int id : new int[]{R.id.llMyAmount, R.id.llRecharge, R.id.llRechargeCode, R.id.llMyCollect, R.id.tvLogin})
        {
            click(home, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the profile opens only for a loaded user
        click(home, R.id.ivHead);
        // Without a loaded profile, tapping the head image starts nothing, so the queue of started
        // activities is empty.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void balanceShowsAmountAndItsHistory() throws Exception
    {
        login();
        HomeActivity home = openMyTab().get();
        click(home, R.id.llMyAmount);
        BalanceActivity balance = follow(home, BalanceActivity.class);
        waitText(balance, R.id.tvMoney, "¥372.0");
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.recyclerView);
        // Requires at least two history rows, both in the adapter and laid out as children, before
        // taking the screenshot.
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        screenshot(balance, "balance");
    }

    @Test
    public void collectionsShowSavedProductsAndShops() throws Exception
    {
        login();
        HomeActivity home = openMyTab().get();
        click(home, R.id.llMyCollect);
        CollectionActivity collection = follow(home, CollectionActivity.class);
        waitFor(() -> findText(collection, "星空渐变美甲"));
        // Selecting rdo2 switches the collection screen to the list that contains the saved shop,
        // whose name then has to appear.
        click(collection, R.id.rdo2);
        waitFor(() -> findText(collection, "陆家嘴店"));
        screenshot(collection, "collections-shops");
    }

    @Test
    public void serviceCallOpensTheDialerAfterConfirm() throws Exception
    {
        HomeActivity home = openMyTab().get();
        click(home, R.id.llTell);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirmDialogConfirm).performClick();
        // The dial intent is read from the application's shadow, which records activities started
        // through any context, not only this activity.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected number is built from the same string resource the app uses, so changing
        // service_tell needs no test change.
        assertEquals("tel:" + home.getString(R.string.service_tell), dial.getDataString());
    }

    @Test
    public void settingsAboutAndShareTheApp() throws Exception
    {
        HomeActivity home = openMyTab().get();
        click(home, R.id.llSetting);
        SettingActivity setting = follow(home, SettingActivity.class);
        assertEquals("V1.0.7", text(setting, R.id.tvVersion));
        click(setting, R.id.llAbout);
        follow(setting, AboutActivity.class);
        // The rating entry is clicked on the settings screen after About was followed. The market
        // intent only has to contain the package name.
        click(setting, R.id.llScore);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("com.dordelio.app"));

        // Back on the home screen, share opens ShareActivity. Tapping tv_wx must show the
        // share_succ toast and finish the share screen.
        click(home, R.id.llShare);
        ShareActivity share = follow(home, ShareActivity.class);
        click(share, R.id.tv_wx);
        waitToast(share.getString(R.string.share_succ));
        assertTrue(share.isFinishing());
    }

    /** Whether a text view of the activity shows this text. */
    public static boolean findText(Activity activity, String text)
    {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, text views match when their text contains the string,
        // ignoring case, so a partial match also returns true.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Collections recreated (e.g. rotated) show one list and still switch; a refresh keeps showing the saved shops. */
    @Test
    public void recreatedCollectionsShowOneListAndRefreshTheSavedShops() throws Exception
    {
        ResLogin user = login();
        // Built directly instead of through the my tab, so the controller is at hand for
        // recreate().
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        waitFor(() -> findText(c.get(), "星空渐变美甲"));
        // After recreate, c.get() returns the new activity instance, so every later lookup goes
        // through the controller. A fragment container with exactly one child shows the restored
        // list was not stacked on top of a freshly added one.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fragment)).getChildCount());
        click(c.get(), R.id.rdo2);
        waitFor(() -> findText(c.get(), "陆家嘴店"));
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fragment)).getChildCount());

        // Posts a collect request for shop S004 with the logged-in customerId. refresh() must then
        // pick it up, taking the saved shops from one to two.
        post("collect/get/collectCommand", new ReqCollection(1, "S004", user.customerId, 0, 1));
        // Fetched after the switch to rdo2, so the fragment in the container is now a
        // ShopListFragment.
        ShopListFragment shops = (ShopListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        shops.refresh();
        waitFor(() -> findText(c.get(), "人民广场店"));
        assertEquals(2, ((BaseRecyclerAdapter) ((RecyclerView) shops.getView().findViewById(R.id.recyclerView)).getAdapter()).getAdapterItemCount());
    }
}
