package com.dordelio.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.activity.product.AdProductActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.AdModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dordelio.app.activity.home.MyTabTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab and its banner: a link opens the web page, no link the ad's products. */
public class FindTabTest extends TestSupport
{
    /** Starts the home screen and opens its find tab as the user does. */
    public static HomeActivity openFindTab() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the shop map (first tab) saves the location the product pages send
        waitFor(() -> ApiHelper.getLatitude() != 0);
        home.findViewById(R.id.llFind).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FindFragment);
        return home;
    }

    /** Clicks an entry of the find tab and shows the screen it starts. */
    public static <T extends Activity> T openFromFindTab(int entry, Class<T> screen) throws Exception
    {
        HomeActivity home = openFindTab();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        return follow(home, screen);
    }

    /** Clicks the product at a position of a product grid once it holds that many. */
    public static void clickProduct(final RecyclerView grid, final int position) throws Exception
    {
        grid.scrollToPosition(position);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llRoot).performClick();
    }

    /** The names a product grid shows, item by item as its adapter binds them. */
    @SuppressWarnings("unchecked")
    public static String names(RecyclerView grid)
    {
        BaseRecyclerAdapter<RecyclerView.ViewHolder> adapter = (BaseRecyclerAdapter<RecyclerView.ViewHolder>) grid.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getAdapterItemCount(); i++)
        {
            RecyclerView.ViewHolder item = adapter.onCreateViewHolder(grid);
            adapter.onBindViewHolder(item, i, true);
            s.append(i > 0 ? "," : "").append(((TextView) item.itemView.findViewById(R.id.tvName)).getText());
        }
        return s.toString();
    }

    private static ViewPager bannerPager(HomeActivity home) throws Exception
    {
        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.convenientBanner);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    @Test
    public void findTabShowsBannerAndHotProducts() throws Exception
    {
        HomeActivity home = openFindTab();
        ViewPager pager = bannerPager(home);
        final RecyclerView hot = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitFor(() -> hot.getAdapter() != null && hot.getChildCount() > 0);
        screenshot(home, "find-tab");

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.ivDefault).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutHotProduct).getVisibility());
        assertEquals(4, ((ProductAdapter) hot.getAdapter()).getAdapterItemCount());
        assertEquals("裸粉纯色美甲,星空渐变美甲,樱花彩绘美甲,经典法式美甲", names(hot));

        clickProduct(hot, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("productid", 0));
    }

    @Test
    public void bannerOpensItsLinkOrTheAdsProducts() throws Exception
    {
        HomeActivity home = openFindTab();
        ViewPager pager = bannerPager(home);

        // the second ad has a link: its web page opens
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pageAt(pager).performClick();
        CommonWebActivity web = follow(home, CommonWebActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().endsWith("/img/ad2.png"));

        // the first has none: its products open, from the stand-in's ad
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pageAt(pager).performClick();
        AdProductActivity ads = follow(home, AdProductActivity.class);
        assertEquals(1, ((AdModel) ads.getIntent().getSerializableExtra("obj")).id);
        final RecyclerView grid = (RecyclerView) ads.findViewById(R.id.recyclerView);
        waitFor(() -> ((ProductAdapter) grid.getAdapter()).getAdapterItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // banner header first, then the ad's products
        assertTrue(grid.getChildAt(0) instanceof android.widget.ImageView);
        assertEquals("裸粉纯色美甲,星空渐变美甲,樱花彩绘美甲,酒红纯色美甲", names(grid));
        clickProduct(grid, 3);
        Intent detail = shadowOf(ads).getNextStartedActivity();
        assertEquals(3, detail.getIntExtra("productid", 0));
    }

    /** The banner page now in view. */
    private static View pageAt(ViewPager pager)
    {
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
            {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }
}
