/*
 * Exercises the older browsing screens against the stub server, reached from a MainActivity_ built
 * after a later start. The helpers turn views into plain data. v finds a view in an activity's
 * window or in a fragment's view, and list unwraps pull-to-refresh views to their AdapterView.
 * names reads each data row's name, skipping ListView headers and footers. Tests wait for an
 * expected row count with waitRows, then compare names or the extras of started intents. click and
 * tap idle the main looper afterwards. Results of child screens are handed back to their parents
 * by hand with receiveResult.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.SysPrefs_;
import com.dordelio.app.TestSupport;
import com.dordelio.app.fragment.ProductFragment_;
import com.dordelio.app.fragment.ShopFragment_;
import com.dordelio.app.net.response.bean.AdVo;
import com.dordelio.app.net.response.bean.ProductVo;
import com.dordelio.app.net.response.bean.ShopVo;
import com.dordelio.app.net.response.bean.ShowProductVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dordelio.app.activity.OldStartTest.dialog;
import static com.dordelio.app.activity.OldStartTest.idle;
import static com.dordelio.app.activity.OldStartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's browsing: home, city, ads, product and shop lists, search, shops tab, ornaments, shows. */
public class OldBrowseTest extends TestSupport
{
    /** A later start: LoadingActivity_ -> MainActivity_ on its home tab, with the stand-in's ads shown. */
    static MainActivity_ main() throws Exception
    {
        // Clearing isFirst in SysPrefs_ before launching is what makes this a later start, so the
        // launch leads on to MainActivity_.
        new SysPrefs_(RuntimeEnvironment.getApplication()).edit().isFirst().put(false).apply();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next(OldStartTest.launch(true))).setup().get();
        // The banner is ready once its pager has an adapter and two children, which are the two
        // ads the later tests click.
        waitFor(() -> banner(main).getAdapter() != null && banner(main).getChildCount() == 2);
        return main;
    }

    static ViewPager banner(Activity a)
    {
        // The banner view's first child is taken to be its ViewPager; the cast fails otherwise.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    static <T extends Activity> T open(Class<T> c, Intent i)
    {
        // This fails if the intent targets another class, before the activity is built. A null
        // intent throws a NullPointerException here.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Object root, int id)
    {
        return ((TextView) v(root, id)).getText().toString();
    }

    /** View id of an activity's window or of a fragment's view. */
    static View v(Object root, int id)
    {
        // Any root that is not an Activity must be a View, or the cast fails.
        return (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
    }

    /** The AdapterView itself, or the one inside a pull-to-refresh view. */
    static AdapterView<?> list(Object root, int id)
    {
        View v = v(root, id);
        // Pull-to-refresh wrappers yield their refreshable view; anything else must already be an
        // AdapterView.
        return v instanceof PullToRefreshAdapterViewBase ? (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView() : (AdapterView<?>) v;
    }

    static int headers(AdapterView<?> a)
    {
        // Only a ListView counts header views; grids and other AdapterViews give 0, so positions
        // need no shift.
        return a instanceof ListView ? ((ListView) a).getHeaderViewsCount() : 0;
    }

    /** Names of the rows shown, as the stand-in sent them. */
    static List<String> names(AdapterView<?> a)
    {
        List<String> r = new ArrayList<>();
        // The loop covers positions from the first non-header to the last non-footer. For example,
        // a ListView with one header, one footer and an adapter count of 8 yields positions 1 to
        // 6, six names.
        for (int i = headers(a); i < a.getAdapter().getCount() - (a instanceof ListView ? ((ListView) a).getFooterViewsCount() : 0); i++)
        {
            Object o = a.getAdapter().getItem(i);
            // The three known item types give their own name field. Any other item is inflated
            // with getView and its tvName is read, which fails if the row has none.
            r.add(o instanceof ProductVo ? ((ProductVo) o).getProductName() : o instanceof ShopVo ? ((ShopVo) o).getShopName()
                    : o instanceof ShowProductVo ? ((ShowProductVo) o).getShowName() : text(a.getAdapter().getView(i, null, a), R.id.tvName));
        }
        return r;
    }

    static void waitRows(AdapterView<?> a, int n) throws Exception
    {
        // The adapter check comes first so that names is never called while the list has no
        // adapter yet.
        waitFor(() -> a.getAdapter() != null && names(a).size() == n);
    }

    static void tap(AdapterView<?> a, int row)
    {
        // The row index is shifted past headers so callers count from the first data row. For
        // example, row 0 of a ListView with one header clicks position 1. The click receives a
        // freshly made row view.
        int p = headers(a) + row;
        a.performItemClick(a.getAdapter().getView(p, null, a), p, a.getAdapter().getItemId(p));
        idle();
    }

    static void click(Object root, int id)
    {
        // Idling after each click lets posted work, and any activity start, happen before the next
        // assertion.
        v(root, id).performClick();
        idle();
    }

    @Test
    public void homeShowsAdsAndSwitchesCity() throws Exception
    {
        MainActivity_ main = main();
        assertEquals("上海市", text(main, R.id.tvCity));
        click(main, R.id.flSearch);
        // The city picker is started for a result, and its intent is kept so the result can be
        // answered.
        Intent cityIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        CityActivity_ city = open(CityActivity_.class, cityIntent);
        assertEquals("上海市", text(city, R.id.tvCurrentCity));
        assertEquals(3, list(city, R.id.lvCity).getAdapter().getCount());
        // Tapping the second city finishes the picker. The result, passed back by hand, must
        // change both the label and APP.City, and the banner then reloads with two ads.
        tap(list(city, R.id.lvCity), 1);
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京市", text(main, R.id.tvCity));
        assertEquals("北京市", ((APP) RuntimeEnvironment.getApplication()).City);
        waitFor(() -> banner(main).getChildCount() == 2);
    }

    @Test
    public void bannerOpensAdProductsOrAdLink() throws Exception
    {
        MainActivity_ main = main();
        // The first ad opens its product grid of four. Tapping index 2, the third product, opens
        // ProductDetailActivity_ with Product 3.
        banner(main).getChildAt(0).performClick();
        AdDetailActivity_ ad = open(AdDetailActivity_.class, shadowOf(main).getNextStartedActivity());
        waitRows(list(ad, R.id.gvGoods), 4);
        assertEquals(Arrays.asList("裸粉纯色美甲", "星空渐变美甲", "樱花彩绘美甲", "酒红纯色美甲"), names(list(ad, R.id.gvGoods)));
        tap(list(ad, R.id.gvGoods), 2);
        assertEquals(3, open(ProductDetailActivity_.class, shadowOf(ad).getNextStartedActivity()).getIntent().getIntExtra("Product", 0));

        // The second ad is a link. It opens in CommonWebActivity, whose WebView must load an image
        // URL on the server's own port.
        banner(main).getChildAt(1).performClick();
        CommonWebActivity web = open(CommonWebActivity.class, shadowOf(main).getNextStartedActivity());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/img/ad2.png", url);

        // an ad the stand-in doesn't know: its failedMsg in the error dialog
        Intent unknown = AdDetailActivity_.intent(main).adVo(new Gson().fromJson("{\"id\":99}", AdVo.class)).get();
        open(AdDetailActivity_.class, unknown);
        waitFor(() -> dialog() != null && "广告不存在".equals(dialog().getContentText()));
        assertEquals("加载失败！", dialog().getTitleText());
    }

    @Test
    public void productListSortsFiltersAndSearches() throws Exception
    {
        MainActivity_ main = main();
        click(main, R.id.flMenu1);
        ProductListActivity_ pl = open(ProductListActivity_.class, shadowOf(main).getNextStartedActivity());
        idle();
        View products = fragment(pl).getView();
        assertTrue(fragment(pl) instanceof ProductFragment_);
        // Exactly one sort tab is lit on entry.
        assertEquals(1, OldStartTest.litTabs(products));
        waitRows(list(products, R.id.gvProduct), 6);
        // The second sort tab keeps all six rows but changes which comes first.
        click(products, R.id.tv2);
        waitRows(list(products, R.id.gvProduct), 6);
        assertEquals("经典法式美甲", names(list(products, R.id.gvProduct)).get(0));
        // The third tab shows the type filter. Picking the second type narrows the grid to two
        // products, in the server's order.
        click(products, R.id.tv3);
        assertEquals(View.VISIBLE, products.findViewById(R.id.flProtype).getVisibility());
        tap(list(products, R.id.gvProType), 1);
        waitRows(list(products, R.id.gvProduct), 2);
        assertEquals(Arrays.asList("星空渐变美甲", "猫眼渐变美甲"), names(list(products, R.id.gvProduct)));

        // search: a tag (from the start's config) comes back as the keyword
        click(pl, R.id.ivSearch);
        Intent searchIntent = shadowOf(pl).getNextStartedActivityForResult().intent;
        SearchActivity_ search = open(SearchActivity_.class, searchIntent);
        assertEquals(Arrays.asList("法式", "渐变", "猫眼", "简约", "新娘"), names(list(search, R.id.gvTag)));
        tap(list(search, R.id.gvTag), 2);
        assertEquals("猫眼", shadowOf(search).getResultIntent().getStringExtra("keyword"));
        // The search result is handed back by hand. It narrows the list to the single match, whose
        // tap opens Product 6.
        shadowOf(pl).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitRows(list(products, R.id.gvProduct), 1);
        assertEquals("猫眼渐变美甲", names(list(products, R.id.gvProduct)).get(0));
        tap(list(products, R.id.gvProduct), 0);
        assertEquals(6, shadowOf(pl).getNextStartedActivity().getIntExtra("Product", 0));

        // a typed keyword; an empty one keeps the search screen open
        search = open(SearchActivity_.class, searchIntent);
        ((EditText) search.findViewById(R.id.mETKeyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!search.isFinishing());
        ((EditText) search.findViewById(R.id.mETKeyword)).setText("樱花");
        ((EditText) search.findViewById(R.id.mETKeyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A typed keyword on IME_ACTION_SEARCH comes back in the keyword extra of the result.
        assertEquals("樱花", shadowOf(search).getResultIntent().getStringExtra("keyword"));

        // shop tab: nearest first, then best rated
        click(pl, R.id.tvShop);
        // The shop tab replaces the fragment in flContext. Inside the product list it hides its
        // own title bar, and its default order puts a different shop first than the third sort tab
        // does.
        View shops = fragment(pl).getView();
        assertTrue(fragment(pl) instanceof ShopFragment_);
        assertEquals(View.GONE, shops.findViewById(R.id.rlTitle).getVisibility());
        waitRows(list(shops, R.id.lvShop), 6);
        assertEquals("人民广场店", names(list(shops, R.id.lvShop)).get(0));
        click(shops, R.id.tv3);
        waitRows(list(shops, R.id.lvShop), 6);
        assertEquals("陆家嘴店", names(list(shops, R.id.lvShop)).get(0));
    }

    static Fragment fragment(FragmentActivity a)
    {
        // Both tabs of ProductListActivity_ live in flContext, so this returns whichever one is
        // shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.flContext);
    }

    @Test
    public void shopsTabPagesToTheEndAndOpensAShop() throws Exception
    {
        MainActivity_ main = main();
        click(main, R.id.llShop);
        // In MainActivity_'s shops tab the fragment sits in flMain and, unlike inside the product
        // list, shows its title bar.
        ShopFragment_ tab = (ShopFragment_) main.getSupportFragmentManager().findFragmentById(R.id.flMain);
        AdapterView<?> lv = list(tab.getView(), R.id.lvShop);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rlTitle).getVisibility());
        waitRows(lv, 6);
        // pull up: the second page, then the end
        tab.onPullUpToRefresh(null);
        waitRows(lv, 8);
        assertEquals("七宝店", names(lv).get(7));
        tab.onPullUpToRefresh(null);
        assertEquals("已经到底啦！", ShadowToast.getTextOfLatestToast());
        tap(lv, 0);
        // The first row opens ShopDetailActivity with the shop code S004 under PARAM_SHOP.
        assertEquals("S004", shadowOf(main).getNextStartedActivity().getStringExtra(ShopDetailActivity.PARAM_SHOP));
    }

    @Test
    public void ornamentsAndShows() throws Exception
    {
        MainActivity_ main = main();
        click(main, R.id.flMenu2);
        OrnamentsActivity_ orn = open(OrnamentsActivity_.class, shadowOf(main).getNextStartedActivity());
        // Exactly one sort tab is lit on entry.
        assertEquals(1, OldStartTest.litTabs(orn.getWindow().getDecorView()));
        waitRows(list(orn, R.id.gvProduct), 2);
        assertEquals(Arrays.asList("珍珠饰品", "水钻饰品"), names(list(orn, R.id.gvProduct)));
        // Sorting reverses the two ornaments. waitFor is needed because the list reloads
        // asynchronously and keeps the same count.
        click(orn, R.id.llSort);
        waitFor(() -> names(list(orn, R.id.gvProduct)).equals(Arrays.asList("水钻饰品", "珍珠饰品")));

        click(main, R.id.flMenu3);
        ShowActivity_ shows = open(ShowActivity_.class, shadowOf(main).getNextStartedActivity());
        waitRows(list(shows, R.id.gvProduct), 3);
        tap(list(shows, R.id.gvProduct), 0);
        ShowProductVo first = (ShowProductVo) list(shows, R.id.gvProduct).getAdapter().getItem(0);
        // The Product extra must equal the tapped show's productId, read back from the adapter's
        // first item.
        assertEquals(first.getProductId(), shadowOf(shows).getNextStartedActivity().getIntExtra("Product", 0));
    }

    @Test
    public void shopSearchSendsTheKeywordAndStartsOver() throws Exception
    {
        MainActivity_ main = main();
        click(main, R.id.flMenu1);
        ProductListActivity_ pl = open(ProductListActivity_.class, shadowOf(main).getNextStartedActivity());
        click(pl, R.id.tvShop);
        AdapterView<?> shops = list(fragment(pl).getView(), R.id.lvShop);
        waitRows(shops, 6);
        click(pl, R.id.ivSearch);
        // The search screen is skipped and its result is given by hand with the keyword. The shop
        // list then starts over with only the matching shop.
        shadowOf(pl).receiveResult(shadowOf(pl).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("keyword", "陆家嘴"));
        waitRows(shops, 1);
        assertEquals("陆家嘴店", names(shops).get(0));
    }
}
