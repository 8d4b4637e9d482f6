/*
 * Opens product search from the nail styles' title bar and searches by typed keyword and by
 * history tag. openSearch fills the four fields, so each test calls it first, and it waits until
 * the tag grid holds its 5 tags. Results replace the tag panel when found; the panel comes back
 * when the field is cleared or nothing matches, and blank or unmatched keywords are reported by
 * toast.
 */
package com.dordelio.app.activity.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.product.ProductActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dordelio.app.activity.home.FindTabTest.clickProduct;
import static com.dordelio.app.activity.home.MyTabTest.follow;
import static com.dordelio.app.activity.home.FindTabTest.names;
import static com.dordelio.app.activity.home.FindTabTest.openFromFindTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Product search, reached from the nail styles' title bar. */
public class SearchProductTest extends TestSupport
{
    /**
     * Set by openSearch and null until then; each test gets a new instance of this class, so they
     * are not shared between tests.
     */
    private SearchProductActivity search;
    private EditText keyword;
    private GridView tags;
    private RecyclerView results;

    private void openSearch() throws Exception
    {
        ProductActivity styles = openFromFindTab(R.id.layoutMeijiaStyle, ProductActivity.class);
        styles.findViewById(R.id.titlebarRight).performClick();
        // follow consumes the Intent the styles screen started and builds the search screen from
        // it.
        search = follow(styles, SearchProductActivity.class);
        keyword = (EditText) search.findViewById(R.id.etSearch);
        tags = (GridView) search.findViewById(R.id.gridView);
        results = (RecyclerView) search.findViewById(R.id.recyclerView);
        // the history tags come from the stand-in's product config
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 5);
    }

    private void searchFor(String text)
    {
        keyword.setText(text);
        // Fires the search action on the field directly, as the keyboard's search key would,
        // without a soft keyboard.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordOrTagFindsProducts() throws Exception
    {
        openSearch();
        searchFor("渐变");
        waitFor(() -> names(results).equals("星空渐变美甲,猫眼渐变美甲"));
        // A search with results shows the list (refreshView) and hides the tag panel (scrollView).
        assertEquals(View.VISIBLE, search.findViewById(R.id.refreshView).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.scrollView).getVisibility());
        clickProduct(results, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the second result, product 6, the same item the style filter in
        // ProductListsTest yields.
        assertEquals(6, detail.getIntExtra("productid", 0));

        // clearing the field brings the tags back; a tag searches for itself
        search.findViewById(R.id.flDelete).performClick();
        // flDelete clears the field; idling runs the posted work that shows the tags again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollView).getVisibility());
        View tag = tags.getChildAt(0);
        assertEquals("法式", ((TextView) tag.findViewById(R.id.tvName)).getText().toString());
        // Tapping tag 0 puts its text into the field and starts the search itself, so no editor
        // action is needed.
        tags.performItemClick(tag, 0, 0);
        assertEquals("法式", keyword.getText().toString());
        waitFor(() -> names(results).equals("经典法式美甲,彩色法式美甲"));
    }

    @Test
    public void emptyOrUnknownKeywordIsToldSo() throws Exception
    {
        openSearch();
        // A keyword made only of spaces counts as empty and is refused before any request.
        searchFor("  ");
        assertEquals(search.getString(R.string.please_input_search_key), ShadowToast.getTextOfLatestToast());

        searchFor("蓝莓");
        // A keyword that matches nothing is answered asynchronously, so the test polls for the
        // toast instead of reading it once.
        waitFor(() -> search.getString(R.string.search_no_result).equals(ShadowToast.getTextOfLatestToast()));
        // With no results, the tag panel stays visible and the list holds 0 items.
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollView).getVisibility());
        assertEquals(0, ((com.andview.refreshview.recyclerview.BaseRecyclerAdapter) results.getAdapter()).getAdapterItemCount());
    }
}
