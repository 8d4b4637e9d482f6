/*
 * Drives the shop page into its comment list, then checks tab filtering, the layout of names and
 * the photo viewer. The test opens a shop through ShopDetailTest.openShopFromMap and clicks the
 * comment row. It then builds CommentListActivity from the intent that click started. The static
 * helpers rows, names and tab all read the list fragment's RecyclerView inside that activity.
 */
package com.dordelio.app.activity.comment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.image.ImagePagerActivity;
import com.dordelio.app.activity.shop.ShopDetailActivity;
import com.dordelio.app.activity.shop.ShopDetailTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dordelio.app.activity.home.ShopTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop comments by tab and a comment photo full screen, from the shop page. */
public class CommentListTest extends TestSupport
{
    /**
     * Runs after every test and clears both coordinate properties, so no coordinate set during a
     * test carries into the next one.
     */
    @After
    public void clearLocation()
    {
        System.clearProperty("dordelio.lat");
        System.clearProperty("dordelio.lng");
    }

    /**
     * Reaches the RecyclerView through the fragment at R.id.fragment. It throws
     * NullPointerException if that fragment has no view yet, so call it only after setup.
     */
    static RecyclerView rows(CommentListActivity list)
    {
        return (RecyclerView) list.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads only the children that are laid out now, not every adapter item. Rows without a
     * tvName, such as a footer, are skipped rather than failing.
     */
    static List<String> names(CommentListActivity list)
    {
        List<String> names = new ArrayList<>();
        RecyclerView rv = rows(list);
        for (int i = 0; i < rv.getChildCount(); i++)
        {
            View name = rv.getChildAt(i).findViewById(R.id.tvName);
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    /**
     * The wait compares lists with equals, so it ends only on an exact match in the same order.
     * Passing no names waits for a list with no named rows, as the tab4 call does.
     */
    static void tab(CommentListActivity list, int tab, String... names) throws Exception
    {
        click(list.findViewById(tab));
        waitFor(() -> names(list).equals(Arrays.asList(names)));
    }

    @Test
    public void shopCommentsByTabAndAPhotoFullScreen() throws Exception
    {
        ShopDetailActivity shop = ShopDetailTest.openShopFromMap();
        click(shop.findViewById(R.id.rlComment));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals("S001", intent.getStringExtra("shopcode"));
        // Built from the intent the shop page started, so the shopcode extra checked just above is
        // the one this activity receives.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // Tab1 shows both comments at first. The calls below switch to tab2, tab3 and tab4, then
        // back to tab1, to check that the full list returns after filtering.
        waitFor(() -> names(list).equals(Arrays.asList("小雨", "Lily")));
        tab(list, R.id.tab2, "小雨");
        tab(list, R.id.tab3, "Lily");
        tab(list, R.id.tab4);
        tab(list, R.id.tab1, "小雨", "Lily");
        screenshot(list, "shop-comments");
        // A line count of 1, together with a text width (view width minus both total paddings) at
        // least as large as the measured text, means the name is neither wrapped nor clipped.
        for (int i = 0; i < rows(list).getChildCount(); i++)
        {
            // each name shows whole, on one line
            TextView name = (TextView) rows(list).getChildAt(i).findViewById(R.id.tvName);
            if (name == null) continue;
            assertEquals(1, name.getLineCount());
            assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getPaint().measureText(name.getText().toString()));
        }

        // Only the first comment has a photo: iv1 is VISIBLE on row 0 and GONE on row 1, and
        // clicking it must start ImagePagerActivity.
        View photo = rows(list).getChildAt(0).findViewById(R.id.iv1);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.GONE, rows(list).getChildAt(1).findViewById(R.id.iv1).getVisibility());
        photo.performClick();
        Intent full = shadowOf(list).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, full).setup().get();
        // One photo gives a pager with one page, so the indicator reads 1/1.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.tvPage)).getText().toString());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
