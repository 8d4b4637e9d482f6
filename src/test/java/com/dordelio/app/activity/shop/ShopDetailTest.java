/*
 * Opens the shop page, mostly via a marker on the shop tab, and checks its photos, products,
 * collect toggle and call confirmation, an unknown shop code, and a new Intent delivered to a
 * running page. The location comes from the system properties dordelio.lat and dordelio.lng, which
 * openShopFromMap sets and the After method clears. open waits until the page's scroll content
 * turns VISIBLE, which is when a loaded page is judged ready. Collect state is read back through
 * the shadow of the icon's drawable.
 */
package com.dordelio.app.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.ShopTabTest;
import com.dordelio.app.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dordelio.app.activity.home.ShopTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop page, reached from a marker of the shop tab. */
public class ShopDetailTest extends TestSupport
{
    @After
    public void clearLocation()
    {
        // System properties are JVM-wide and outlive a test, so leaving them set would place every
        // later test at the same location.
        System.clearProperty("dordelio.lat");
        System.clearProperty("dordelio.lng");
    }

    /** The user stands at 静安寺; the nearest marker opens 静安寺店 (S001). */
    public static ShopDetailActivity openShopFromMap() throws Exception
    {
        System.setProperty("dordelio.lat", "31.2236");
        System.setProperty("dordelio.lng", "121.4452");
        // Marker 0 must be titled with that shop's name; tapMarker returns the Intent the tap
        // started.
        return open(ShopTabTest.tapMarker(ShopTabTest.openShopTab(), 0, "静安寺店"));
    }

    static ShopDetailActivity open(Intent intent) throws Exception
    {
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The content stays hidden until the shop loads, so this wait returns only a filled page.
        waitFor(() -> shop.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return shop;
    }

    static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int collectIcon(Activity a)
    {
        // Gives the resource id the drawable was created from, which lets tests compare it with
        // R.mipmap ids instead of comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.ivCollection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shopPageShowsPhotosAndProductsCollectsAndCalls() throws Exception
    {
        ShopDetailActivity shop = openShopFromMap();
        assertEquals("静安寺店", text(shop, R.id.tvName));
        // The comment count is shown as plain text, "2" for this shop.
        assertEquals("2", text(shop, R.id.tvCommentCount));
        assertEquals(shop.getString(R.string.addr_) + "上海市静安区南京西路1618号", text(shop, R.id.tvAddress));
        // The banner's first child is taken to be the ViewPager holding one page per photo, two
        // for this shop.
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView products = (RecyclerView) shop.findViewById(R.id.recyclerView);
        // Waits for the first product rows to be laid out before reading child 0; the adapter then
        // reports 4 products.
        waitFor(() -> products.getChildCount() > 0);
        assertEquals(4, ((BaseRecyclerAdapter) products.getAdapter()).getAdapterItemCount());
        assertEquals("经典法式美甲", ShopTabTest.text(products.getChildAt(0), R.id.tvName));
        screenshot(shop, "shop-page");

        // logged out: collecting asks to log in
        click(shop.findViewById(R.id.ivCollection));
        // Logged out, the collect tap only starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        login();
        // After login(), the same page collects directly; the toast and the icon switching to
        // ic_collection_on confirm it.
        click(shop.findViewById(R.id.ivCollection));
        waitFor(() -> shop.getString(R.string.collection_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_collection_on, collectIcon(shop));
        // the stand-in keeps it: the page opened again shows it collected, and a tap un-collects
        ShopDetailActivity again = open(shop.getIntent());
        assertEquals(R.mipmap.ic_collection_on, collectIcon(again));
        click(again.findViewById(R.id.ivCollection));
        waitFor(() -> again.getString(R.string.cancel_succ).equals(ShadowToast.getTextOfLatestToast()));
        // A third page opened after un-collecting shows the normal icon.
        assertEquals(R.mipmap.ic_collection_normal, collectIcon(open(shop.getIntent())));

        // call the shop: confirm -> dialer with the shop's number
        click(shop.findViewById(R.id.ivCall));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The call needs a confirmation; only its confirm button leads to ACTION_DIAL with the
        // shop's number as a tel: URI.
        click(confirm.findViewById(R.id.confirmDialogConfirm));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-62880001", dial.getDataString());
    }

    @Test
    public void unknownShopShowsTheServersMessageAndNoPage() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopcode", "S999");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code leaves the content INVISIBLE (not GONE) and shows the server's message.
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void aNewIntentShowsItsOwnShop() throws Exception
    {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopcode", "S001");
        ActivityController<ShopDetailActivity> shop = Robolectric.buildActivity(ShopDetailActivity.class, first).setup();
        waitFor(() -> "静安寺店".equals(text(shop.get(), R.id.tvName)));
        // The new Intent is a copy of first with only the shop code changed; the same activity
        // instance must reload and show the new shop's name.
        shop.newIntent(new Intent(first).putExtra("shopcode", "S003"));
        waitFor(() -> "陆家嘴店".equals(text(shop.get(), R.id.tvName)));
    }
}
