/*
 * Tests the home screen's default shop tab. There, a ShopMapFragment holds the map, a
 * ShopListFragment that can be toggled, the address bar leading to SuggestSearchActivity, the
 * CityActivity picker and one-click order. Tests set the properties dordelio.location,
 * dordelio.lat and dordelio.lng before calling openShopTab, because HomeActivity is built inside
 * that call. The After hook clears them and points dordelio.server back at the local test server.
 * Public helpers such as openShopTab, click, tapMarker and text are shared; CommentListTest
 * imports click. The static search field carries the result request from openSearch to pick, so
 * pick only works after openSearch in the same test.
 */
package com.dordelio.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.city.CityActivity;
import com.dordelio.app.activity.search.SuggestSearchActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.activity.shop.ShopListFragment;
import com.dordelio.app.util.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab of HomeActivity: map, list, address search, city picker, one-click order. */
public class ShopTabTest extends TestSupport
{
    /**
     * Runs after each test so that location settings, and any change to the server address, never
     * reach the next test.
     */
    @After
    public void clearSettings()
    {
        System.clearProperty("dordelio.location");
        System.clearProperty("dordelio.lat");
        System.clearProperty("dordelio.lng");
        // Resets the server address to the local test server's port, so a test that changed it
        // still leaves the next one talking to that server.
        System.setProperty("dordelio.server", "http://127.0.0.1:" + server.port() + "/");
    }

    // ---- helpers, also used by the shop page tests ----

    /** Starts the app's home screen; its default tab is the shop map. */
    public static HomeActivity openShopTab() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both checks are needed: the fragment can be attached before its view exists, and view()
        // dereferences getView().
        waitFor(() -> map(home) != null && map(home).getView() != null);
        return home;
    }

    static ShopMapFragment map(HomeActivity home)
    {
        // Casts whatever fragment sits at R.id.fragment, so it throws ClassCastException while
        // another tab is shown.
        return (ShopMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static View view(HomeActivity home, int id)
    {
        // Searches only the map fragment's view, not the whole window. A lookup fails with
        // NullPointerException before that view exists.
        return map(home).getView().findViewById(id);
    }

    /** The address in the map's header (list rows have a tvAddress too). */
    static TextView address(HomeActivity home)
    {
        // Scoped to headLayout because list rows also contain a tvAddress, and an unscoped
        // findViewById could return a row's instead.
        return (TextView) view(home, R.id.headLayout).findViewById(R.id.tvAddress);
    }

    public static void click(View v)
    {
        v.performClick();
        // Idling after the click runs the work it posted before the caller asserts anything.
        idle();
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shop markers, taps marker i and then its info window; returns what that starts. */
    public static Intent tapMarker(HomeActivity home, int i, String shopName) throws Exception
    {
        MapView mapView = (MapView) view(home, R.id.mapView);
        // Waits for six on-screen markers. Marker views are then found among the MapView's
        // children by a content description equal to their index. If no child matches, nothing is
        // clicked and the name check below fails.
        waitFor(() -> mapView.getMap().getMapScreenMarkers().size() == 6);
        for (int k = 0; k < mapView.getChildCount(); k++)
        {
            if (String.valueOf(i).equals(mapView.getChildAt(k).getContentDescription()))
            {
                click(mapView.getChildAt(k));
                break;
            }
        }
        // Reads the shop name in the info window of the tapped marker, proving the intended marker
        // was chosen.
        View name = mapView.findViewById(R.id.tvShopName);
        assertEquals(shopName, ((TextView) name).getText().toString());
        View window = name;
        while (window.getParent() != mapView) window = (View) window.getParent();
        click(window);
        return shadowOf(home).getNextStartedActivity();
    }

    static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> screen) throws Exception
    {
        // peek is used inside the wait so nothing is consumed while polling. get then removes the
        // request, so a later call sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    public static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Normalises a distance label to kilometres: "1.2km" gives 1.2, and "850m" gives 850 / 1000 =
     * 0.85. The km test must come first, because stripping m from "1.2km" would leave "1.2k",
     * which does not parse.
     */
    static double km(String distance)
    {
        return distance.endsWith("km") ? Double.parseDouble(distance.replace("km", ""))
                : Double.parseDouble(distance.replace("m", "")) / 1000;
    }

    /** A finger drag over the view by dy pixels (down > 0: pull to refresh; up < 0: load more). */
    static void drag(View v, float dy)
    {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the edge the drag moves away from: the top for a downward pull, the
        // bottom for an upward one. For example, dy = -900 on a view 1000 px high starts at y =
        // 990 and ends at 90.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events, 10 ms apart and each dy/10 further, form a gradual gesture. With dy =
        // 600 starting at y = 10, the finger passes 70, 130, and so on up to 610.
        for (int i = 1; i <= 10; i++)
        {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The UP event comes at t + 120, 20 ms after the last move, at the full offset. Idling
        // afterwards runs any refresh or load the gesture started.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    static boolean shows(View root, String text)
    {
        // A view that is not VISIBLE returns false without looking at its children. The text must
        // equal the string exactly, unlike findText in MyTabTest.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The location stand-in's fix, the nearby shops as markers, a marker opens its shop. */
    @Test
    public void mapShowsNearbyShopsAndAMarkerOpensItsShop() throws Exception
    {
        HomeActivity home = openShopTab();
        // Marker 0 must be 人民广场店. Clicking its info window has to start ShopDetailActivity with
        // shop code S004.
        Intent shop = tapMarker(home, 0, "人民广场店");
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("S004", shop.getStringExtra("shopcode"));
        TextView address = address(home);
        // The header address is filled in asynchronously, so it is awaited before the saved city
        // name is checked.
        waitFor(() -> "人民广场".equals(address.getText().toString()));
        assertEquals("上海市", AppConfig.getCityName());
    }

    /** The list toggle; rows by distance, load more up to pageCount, pull to refresh. */
    @Test
    public void shopListSortsByDistanceLoadsMoreAndRefreshes() throws Exception
    {
        HomeActivity home = openShopTab();
        waitFor(() -> "人民广场".equals(address(home).getText().toString()));
        click(view(home, R.id.ivShopModel));
        // The list fragment is a child of the map fragment, so it is looked up in the map's child
        // fragment manager, not the activity's.
        ShopListFragment list = (ShopListFragment) map(home).getChildFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
        // Six items is the first page. More than two laid-out children ensures the distance loop
        // below has adjacent rows to compare.
        waitFor(() -> adapter.getAdapterItemCount() == 6 && rv.getChildCount() > 2);
        assertEquals("人民广场店", text(rv.getChildAt(0), R.id.tvName));
        // Stops at the first laid-out row without a tvDistance, such as a load-more footer. Each
        // pair of adjacent distances must be non-decreasing once km() has normalised the units.
        for (int i = 1; i < rv.getChildCount() && rv.getChildAt(i).findViewById(R.id.tvDistance) != null; i++)
        {
            assertTrue(km(text(rv.getChildAt(i - 1), R.id.tvDistance)) <= km(text(rv.getChildAt(i), R.id.tvDistance)));
        }

        View refreshView = list.getView().findViewById(R.id.refreshView);
        // While more pages remain, the footer shows the pull-up prompt.
        assertTrue(shows(adapter.getCustomLoadMoreView(), "上拉加载更多"));
        // An upward drag of 900 px loads the next page, taking the count from 6 to 8. After that,
        // the prompt must no longer show.
        drag(refreshView, -900);
        waitFor(() -> adapter.getAdapterItemCount() == 8);
        screenshot(home, "shop-list");
        // page 2 of 2: no more to load
        assertFalse(shows(adapter.getCustomLoadMoreView(), "上拉加载更多"));

        // Scrolls back to the top before the downward drag, so that drag acts as a pull to
        // refresh. The reload brings the count back to the first page of 6.
        rv.scrollToPosition(0);
        idle();
        drag(refreshView, 600);
        waitFor(() -> adapter.getAdapterItemCount() == 6);

        // Tapping the toggle a second time hides the list container, leaving the map in view.
        click(view(home, R.id.ivShopModel));
        assertEquals(View.GONE, view(home, R.id.fragment).getVisibility());
    }

    /**
     * Holds the request from the last openSearch, so pick can hand the search result back under
     * that same intent. It stays static until the next openSearch reassigns it.
     */
    private static ShadowActivity.IntentForResult search;

    /** Taps the address bar; returns the search screen it opens. */
    static SuggestSearchActivity openSearch(HomeActivity home) throws Exception
    {
        click(view(home, R.id.addressLayout));
        // Requires that tapping the address bar started SuggestSearchActivity for a result.
        search = nextForResult(home, SuggestSearchActivity.class);
        return Robolectric.buildActivity(SuggestSearchActivity.class, search.intent).setup().get();
    }

    /** Types key, taps the place found and brings it back to the shop tab. */
    static void pick(HomeActivity home, SuggestSearchActivity suggest, String key, String place) throws Exception
    {
        ListView places = (ListView) suggest.findViewById(R.id.listView);
        ((EditText) suggest.findViewById(R.id.etSearch)).setText(key);
        // Waits for exactly one suggestion with the expected text, so a stale list from an earlier
        // key is never clicked.
        waitFor(() -> places.getChildCount() == 1 && place.equals(text(places.getChildAt(0), R.id.textView1)));
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertTrue(suggest.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(suggest).getResultCode());
        // Robolectric does not pass results back on its own. receiveResult delivers the search
        // screen's result intent, and the header address is checked straight afterwards with no
        // wait.
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(suggest).getResultIntent());
        assertEquals(place, address(home).getText().toString());
    }

    /** Nearby places, then a keyword search through the AMap search stand-in; the chosen place reloads the map's shops. */
    @Test
    public void addressSearchMovesTheShopsToThePlaceChosen() throws Exception
    {
        HomeActivity home = openShopTab();
        waitFor(() -> "人民广场".equals(address(home).getText().toString()));
        SuggestSearchActivity suggest = openSearch(home);
        ListView places = (ListView) suggest.findViewById(R.id.listView);
        waitFor(() -> places.getChildCount() > 0);
        assertEquals("人民广场", text(places.getChildAt(0), R.id.textView1));
        assertEquals("搜索地址", ((EditText) suggest.findViewById(R.id.etSearch)).getHint().toString());
        screenshot(suggest, "address-search");
        ((EditText) suggest.findViewById(R.id.etSearch)).setText("火星基地");
        idle();
        // A keyword with no match shows the no_result toast.
        assertEquals(suggest.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());

        pick(home, suggest, "七宝", "七宝古镇");
        MapView mapView = (MapView) view(home, R.id.mapView);
        // The first on-screen marker reaching the new latitude shows the shops were reloaded
        // around the chosen place. The comparison is exact double equality.
        waitFor(() -> mapView.getMap().getMapScreenMarkers().get(0).getPosition().latitude == 31.1595);
        assertEquals("S008", tapMarker(home, 0, "七宝店").getStringExtra("shopcode"));
    }

    /** Nearby places without a fix (city saved earlier): the chosen place also reorders the shop list. */
    @Test
    public void withoutAFixTheChosenPlaceAlsoDrivesTheShopList() throws Exception
    {
        // With location turned off and a city already saved, the tab loads shops without opening
        // the picker; the assertNull below checks that no picker was started.
        System.setProperty("dordelio.location", "off");
        AppConfig.setCityName("上海市");
        HomeActivity home = openShopTab();
        click(view(home, R.id.ivShopModel));
        ShopListFragment list = (ShopListFragment) map(home).getChildFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseRecyclerAdapter) rv.getAdapter()).getAdapterItemCount() == 6 && rv.getChildCount() > 0);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Before any place is chosen, 陆家嘴店 must not be first. After 陆家嘴 is picked, the wait
        // requires it to become the first row.
        assertFalse("陆家嘴店".equals(text(rv.getChildAt(0), R.id.tvName)));

        pick(home, openSearch(home), "陆家嘴", "陆家嘴");
        waitFor(() -> "陆家嘴店".equals(text(rv.getChildAt(0), R.id.tvName)));
    }

    /** No fix -> city picker; cancelled without a city closes the app, a chosen city is kept and used. */
    @Test
    public void noLocationOpensTheCityPickerAndTheChosenCityIsUsed() throws Exception
    {
        // With location off and no city saved, HomeActivity starts CityActivity for a result.
        System.setProperty("dordelio.location", "off");
        HomeActivity first = openShopTab();
        ShadowActivity.IntentForResult picker = nextForResult(first, CityActivity.class);
        // Cancelling with no data finishes the home screen.
        shadowOf(first).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(first.isFinishing());

        // A second home screen is built, and the picker opens again because the cancelled run
        // saved no city.
        HomeActivity home = openShopTab();
        picker = nextForResult(home, CityActivity.class);
        CityActivity city = Robolectric.buildActivity(CityActivity.class, picker.intent).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.listView);
        // Three cities are listed. Picking index 2 saves 杭州市 to AppConfig and then finishes the
        // picker with RESULT_OK.
        waitFor(() -> cities.getChildCount() == 3);
        TextView error = (TextView) city.findViewById(R.id.tvLocationError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(city.getString(R.string.setting_location_open), error.getText().toString());
        assertEquals("杭州市", text(cities.getChildAt(2), R.id.tvCity));
        cities.performItemClick(cities.getChildAt(2), 2, 0);
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("杭州市", AppConfig.getCityName());
        // The result carries null data, so the home screen can only take the city from what
        // AppConfig saved. It must stay open.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());

        // the address search now looks in 杭州市, where the Shanghai place is not found
        SuggestSearchActivity suggest = openSearch(home);
        ((EditText) suggest.findViewById(R.id.etSearch)).setText("人民广场");
        idle();
        assertEquals(suggest.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
    }

    /** One-click order asks the stand-in for the nearest shop and opens its page; no server -> network message. */
    @Test
    public void oneClickOrderOpensTheNearestShop() throws Exception
    {
        // Set before the home screen is built. These coordinates must produce the 徐家汇 address and
        // the nearest shop, S002.
        System.setProperty("dordelio.lat", "31.1951");
        System.setProperty("dordelio.lng", "121.4368");
        HomeActivity home = openShopTab();
        waitFor(() -> "徐家汇".equals(address(home).getText().toString()));
        click(view(home, R.id.oneClickLayout));
        // The nearest-shop lookup finishes later, so the test waits for an intent to be queued
        // before taking it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("S002", shop.getStringExtra("shopcode"));

        // With the network off, a second click must show net_error and start no activity.
        network(false);
        click(view(home, R.id.oneClickLayout));
        waitFor(() -> home.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The city list without a server is told so; leaving the picker before its fix keeps the city saved. */
    @Test
    public void cityPickerWithoutServerAndLeftBeforeItsFix() throws Exception
    {
        AppConfig.setCityName("杭州市");
        network(false);
        // Driven by hand and torn down right after resume, so the picker is left before its
        // location or city list can arrive.
        ActivityController<CityActivity> city = Robolectric.buildActivity(CityActivity.class).create().start().resume();
        city.pause().stop().destroy();
        // The net_error toast must still appear after destroy, and the city saved before opening
        // must remain unchanged.
        waitFor(() -> city.get().getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("杭州市", AppConfig.getCityName());
    }
}
