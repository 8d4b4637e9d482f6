/*
 * Starts the older product screen directly and checks that its first tab lists styles with the
 * search icon VISIBLE, and that its second tab lists shops with the icon GONE.
 */
package com.dordelio.app.activity.product;

import android.view.View;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dordelio.app.activity.home.MyTabTest.click;
import static com.dordelio.app.activity.home.MyTabTest.findText;
import static org.junit.Assert.assertEquals;

/** The older product screen, which nothing opens: styles (ProductFragment) and shops (home/ShopFragment) when started. */
public class ProductOldTest extends TestSupport
{
    @Test
    public void showsStylesAndShopsWhenStarted() throws Exception
    {
        ProductOldActivity screen = Robolectric.buildActivity(ProductOldActivity.class).setup().get();
        // The first tab loads asynchronously; the wait ends once a known style name appears
        // anywhere on the screen.
        waitFor(() -> findText(screen, "裸粉纯色美甲"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivSearch).getVisibility());

        // rdo2 switches to the shops tab, which hides the search icon.
        click(screen, R.id.rdo2);
        waitFor(() -> findText(screen, "静安寺店"));
        assertEquals(View.GONE, screen.findViewById(R.id.ivSearch).getVisibility());
        screenshot(screen, "product-old-shops");
    }
}
