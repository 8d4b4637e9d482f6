/*
 * Tests the product page reached from the find tab: what it shows, which shop it suggests, and
 * collecting a product. A fixed latitude and longitude are set as system properties before each
 * test and cleared after it, so the shop suggestion does not depend on the machine or on other
 * tests. openHotProduct opens the find tab, clicks the first hot product and waits until the
 * page's scroll view is visible, which the tests take as loaded. The collected state is read from
 * the resource the icon was created from.
 */
package com.dordelio.app.activity.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.dordelio.app.activity.home.FindTabTest.clickProduct;
import static com.dordelio.app.activity.home.MyTabTest.follow;
import static com.dordelio.app.activity.home.FindTabTest.openFindTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The product page and collecting a product, opened from the find tab's hot products. */
public class ProductDetailTest extends TestSupport
{
    @Before
    public void atLujiazui()
    {
        // System properties are process-wide, so they are set before the page is opened and
        // removed after each test.
        System.setProperty("dordelio.lat", "31.2397");
        System.setProperty("dordelio.lng", "121.4998");
    }

    @After
    public void locationBack()
    {
        // Clearing them keeps later tests in the same JVM from inheriting this location.
        System.clearProperty("dordelio.lat");
        System.clearProperty("dordelio.lng");
    }

    /** Opens the first hot product of the find tab and waits for its page. */
    private static ProductDetailActivity openHotProduct() throws Exception
    {
        HomeActivity home = openFindTab();
        RecyclerView hot = (RecyclerView) home.findViewById(R.id.recyclerView);
        clickProduct(hot, 0);
        ProductDetailActivity detail = follow(home, ProductDetailActivity.class);
        // The scroll view becomes visible once the product has loaded, so its visibility is the
        // signal to wait for.
        waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean collected(ProductDetailActivity detail)
    {
        ImageView icon = (ImageView) detail.findViewById(R.id.ivCollection);
        // Compares the resource id the icon's drawable was created from, since two drawables
        // cannot be compared by their pixels here.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collection_on;
    }

    @Test
    public void productPageShowsProductAndAShopToBookAt() throws Exception
    {
        ProductDetailActivity detail = openHotProduct();
        View page = detail.findViewById(R.id.scrollView);
        assertEquals("裸粉纯色美甲", text(page, R.id.tvName));
        assertEquals("¥128.0", text(page, R.id.tvProductPrice));
        assertEquals("已售356件", text(page, R.id.tvBuyCount));
        assertEquals("服务时长约60分钟", text(page, R.id.tvTime));
        assertEquals("可保持21天", text(page, R.id.tvRetentionPeriod));
        assertEquals("温柔裸粉色，日常通勤百搭。", text(page, R.id.tvProductDes).trim());
        ConvenientBanner banner = (ConvenientBanner) detail.findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, whose adapter count is the number of product
        // images.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // the stand-in suggests the shop nearest to the saved location
        View shop = detail.findViewById(R.id.shopView);
        // The suggested shop loads after the product does, so the test waits for its name.
        waitFor(() -> text(shop, R.id.tvName).equals("陆家嘴店"));
        screenshot(detail, "product-detail");
        shop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the shop opens its detail screen, keyed by shop code.
        assertEquals("S003", next.getStringExtra("shopcode"));
    }

    @Test
    public void collectAsksLoginThenCollectsAndUncollects() throws Exception
    {
        ProductDetailActivity detail = openHotProduct();
        // Without a login, collecting starts LoginActivity and the icon stays off.
        detail.findViewById(R.id.ivCollection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, collected(detail));

        login();
        // After logging in, the same page is clicked again.
        detail.findViewById(R.id.ivCollection).performClick();
        waitFor(() -> collected(detail));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // the stand-in now holds it: a fresh page of the product shows it collected
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> collected(again));

        again.findViewById(R.id.ivCollection).performClick();
        waitFor(() -> !collected(again));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        ProductDetailActivity third = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        // Waits on the scroll view rather than on the icon, because the not-collected icon is also
        // the page's state before loading and would pass too early.
        waitFor(() -> third.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(false, collected(third));
    }
}
