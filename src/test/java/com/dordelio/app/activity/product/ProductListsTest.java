/*
 * Drives the find tab's nail style, ornament and nail show screens through Robolectric and checks
 * which product names each grid shows, and in what order. Each test opens a screen through
 * FindTabTest.openFromFindTab, acts on views by id and polls with waitFor until the asynchronous
 * loads settle. Where a click posts work, the test idles the main looper before the next lookup.
 * count and offersMore read the grid's BaseRecyclerAdapter, shows compares the joined names, and
 * clickAndNext turns a tap on an item into the detail Intent it starts.
 */
package com.dordelio.app.activity.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;

import static com.dordelio.app.activity.home.FindTabTest.clickProduct;
import static com.dordelio.app.activity.home.FindTabTest.names;
import static com.dordelio.app.activity.home.FindTabTest.openFromFindTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The find tab's lists: nail styles with sort, style filter and paging, ornaments, nail shows. */
public class ProductListsTest extends TestSupport
{
    /**
     * Casts without a check and reads the adapter directly, so callers test getAdapter() != null
     * first, as the waits below do, to avoid a NullPointerException before the first load.
     */
    private static int count(RecyclerView grid)
    {
        return ((BaseRecyclerAdapter) grid.getAdapter()).getAdapterItemCount();
    }

    /** Whether the grid's footer offers to load more. */
    private static boolean offersMore(RecyclerView grid)
    {
        // The load-more footer is a ViewGroup whose first child being VISIBLE is taken as "more
        // pages exist"; any other visibility counts as no more.
        View footer = ((BaseRecyclerAdapter) grid.getAdapter()).getCustomLoadMoreView();
        return ((ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Waits for the grid to show the names (in this order). */
    private static void shows(final RecyclerView grid, final String expected) throws Exception
    {
        // names joins the items into one comma-separated string, so order and separators must
        // match exactly; the null-adapter check keeps names from running before the first load.
        waitFor(() -> grid.getAdapter() != null && names(grid).equals(expected));
    }

    @Test
    public void nailStylesSortFilterAndPaging() throws Exception
    {
        ProductActivity styles = openFromFindTab(R.id.layoutMeijiaStyle, ProductActivity.class);
        RecyclerView grid = (RecyclerView) styles.findViewById(R.id.recyclerView);
        // The first page holds 6 styles; together with the 8 after scrolling, this pins page 1 at
        // 6 items and page 2 at the remaining 2.
        waitFor(() -> grid.getAdapter() != null && count(grid) == 6);
        assertEquals(true, offersMore(grid));

        // paging: the end of the list loads page 2 of 2, then no more
        grid.scrollBy(0, 100000);
        // Scrolling by 100000 px reaches the end of any short list, which triggers the next-page
        // load; 6 + 2 = 8 items means page 2 was appended, not swapped in.
        waitFor(() -> count(grid) == 8);
        assertEquals(false, offersMore(grid));
        // A second scroll past the end, with the looper idled, must not request a page 3: the
        // count stays at 8.
        grid.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, count(grid));

        // sort by sales
        styles.findViewById(R.id.tab3).performClick();
        // The tab click posts its reload; idling runs it before the grid is looked up again by id
        // rather than reusing the earlier reference.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sales = (RecyclerView) styles.findViewById(R.id.recyclerView);
        shows(sales, "经典法式美甲,裸粉纯色美甲,星空渐变美甲,樱花彩绘美甲,猫眼渐变美甲,酒红纯色美甲");

        // style filter: the popup lists "all" and the stand-in's styles; 渐变 keeps the sales order
        styles.findViewById(R.id.tab2).performClick();
        // A one-element array lets the lambda store the popup it finds, since a lambda may only
        // capture effectively final locals.
        PopupWindow[] popup = new PopupWindow[1];
        // The popup comes from the application shadow's latest PopupWindow, and the wait also
        // requires it to be showing, so a stale popup does not pass.
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        GridView types = (GridView) popup[0].getContentView();
        // One "all" entry plus four styles gives 5 entries in the popup's adapter.
        assertEquals(5, types.getAdapter().getCount());
        // The adapter count can be 5 before the rows exist; getChildAt(2) below needs the GridView
        // to have laid out all 5 children.
        waitFor(() -> types.getChildCount() == 5);
        // Entry 2 is the third row; choosing it must also close the popup, and the filtered grid
        // keeps the sales order chosen before.
        types.getChildAt(2).findViewById(R.id.tvName).performClick();
        assertEquals(false, popup[0].isShowing());
        shows(sales, "星空渐变美甲,猫眼渐变美甲");

        // Position 1 of the filtered list is its second item, whose product id is 6.
        Intent detail = clickAndNext(styles, sales, 1);
        assertEquals(6, detail.getIntExtra("productid", 0));
    }

    /**
     * getNextStartedActivity consumes the recorded Intent from the shadow of from, so each tap can
     * be checked only once; it fails with a NullPointerException if the tap started nothing.
     */
    private static Intent clickAndNext(android.app.Activity from, RecyclerView grid, int position) throws Exception
    {
        clickProduct(grid, position);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void ornamentsInBothSorts() throws Exception
    {
        OrnamentActivity ornaments = openFromFindTab(R.id.layoutShipin, OrnamentActivity.class);
        // Default order for ornaments; tab2 below must reverse the same two items.
        shows((RecyclerView) ornaments.findViewById(R.id.recyclerView), "珍珠饰品,水钻饰品");
        ornaments.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shows((RecyclerView) ornaments.findViewById(R.id.recyclerView), "水钻饰品,珍珠饰品");
    }

    @Test
    public void nailShowsOpenTheirProduct() throws Exception
    {
        ShowProductActivity shows = openFromFindTab(R.id.layoutMiejiaShow, ShowProductActivity.class);
        RecyclerView grid = (RecyclerView) shows.findViewById(R.id.recyclerView);
        // Three shows fit on one page; after idling, the footer must not offer more.
        waitFor(() -> grid.getAdapter() != null && count(grid) == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, offersMore(grid));
        Intent detail = clickAndNext(shows, grid, 1);
        // The second show (position 1) opens product 2.
        assertEquals(2, detail.getIntExtra("productid", 0));

        // a show whose product is gone: the message, and the page's content stays hidden
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class, detail.putExtra("productid", 99)).setup().get();
        waitToast("产品不存在");
        screenshot(gone, "product-gone");
        // The content stays GONE when the product is missing, so no half-filled page is shown.
        assertEquals(View.GONE, gone.findViewById(R.id.scrollView).getVisibility());
    }

    /**
     * Counts, depth first, every view in the tree whose id is recyclerView; the instanceof test in
     * the loop condition stops the recursion at leaf views.
     */
    private static int grids(View v)
    {
        int n = v.getId() == R.id.recyclerView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += grids(((ViewGroup) v).getChildAt(i));
        return n;
    }

    /** Recreated (e.g. rotated) list screens show one grid, and tabs still switch; leaving while the styles load is safe. */
    @Test
    public void recreatedListsShowOneGridAndLeavingWhileStylesLoad() throws Exception
    {
        ActivityController<OrnamentActivity> ornaments = Robolectric.buildActivity(OrnamentActivity.class).setup();
        ornaments.recreate();
        ornaments.get().findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate and a tab switch, exactly one grid must exist in the decor view, which
        // catches a fragment added twice.
        assertEquals(1, grids(ornaments.get().getWindow().getDecorView()));
        shows((RecyclerView) ornaments.get().findViewById(R.id.recyclerView), "水钻饰品,珍珠饰品");

        ActivityController<ProductActivity> styles = Robolectric.buildActivity(ProductActivity.class).setup();
        styles.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grids(styles.get().getWindow().getDecorView()));
        styles.get().findViewById(R.id.tab2).performClick();
        styles.get().finish();
        // Drives the screen through pause, stop and destroy right after tab2 starts a load, so
        // that load's reply arrives at a destroyed screen.
        styles.pause().stop().destroy();
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Polls until OkHttpUtils' shared dispatcher has no running or queued calls, then idles
        // the looper so any callbacks those calls posted run before the test ends.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
