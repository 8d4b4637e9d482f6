/*
 * Robolectric tests that open screens of the older app version and check which views of their
 * shared layouts are shown, which are hidden, and how some sit relative to others. Each test
 * starts from the state loadingState leaves, drives screens through the statically imported
 * OldOrderTest helpers (login, booking, open, waitFor, text), and asserts with the local hidden,
 * visible, top, bottom and words helpers. Visibility goes by isShown, so a view also counts as
 * hidden when any ancestor is not visible.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dordelio.app.activity.OldOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Layouts shared with a program screen show the older screen only its own views. */
public class OldLayoutTest extends TestSupport
{
    @Before
    public void loading() throws Exception
    {
        // Sets APP's city and version and caches the fetched base config, which the opened screens
        // read.
        loadingState();
    }

    static void hidden(Activity screen, int... ids)
    {
        for (int id : ids)
        {
            // The failure message is the id's resource entry name, so a failing check names the
            // view; an id absent from the layout makes findViewById return null and fails with a
            // NullPointerException instead.
            assertFalse(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
        }
    }

    static void visible(Activity screen, int... ids)
    {
        for (int id : ids)
        {
            assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
        }
    }

    /** Top of the view in its window, in pixels. */
    static int top(Activity a, int id)
    {
        // getLocationInWindow writes x at index 0 and y at index 1; only y is kept, so comparing
        // two tops gives their vertical order in one window.
        int[] xy = new int[2];
        a.findViewById(id).getLocationInWindow(xy);
        return xy[1];
    }

    static int bottom(Activity a, int id)
    {
        // Bottom edge in window pixels, e.g. top 100 and height 48 give 148.
        return top(a, id) + a.findViewById(id).getHeight();
    }

    @Test
    public void loginShowsOneFormWithItsIcons() throws Exception
    {
        LoginActivity_ login = open(LoginActivity_.class, null);
        // The ids asserted hidden are present in this screen's layout but must not show here,
        // while the ones asserted visible must.
        hidden(login, R.id.etPhone, R.id.etPwd, R.id.tvLogin, R.id.tvReg, R.id.tvGetPassword, R.id.titlebar);
        visible(login, R.id.backView, R.id.mETPhone, R.id.mETPassword, R.id.ivCanPwd, R.id.login, R.id.reg, R.id.getPassword);
        // The back view must sit above the phone field.
        assertTrue(top(login, R.id.backView) < top(login, R.id.mETPhone));
        type(login, R.id.mETPhone, PHONE);
        // Once a phone number is typed, ivDel must be shown.
        visible(login, R.id.ivDel);
    }

    /** Text of the shown TextViews under the view, in order. */
    static String words(View v)
    {
        // A hidden subtree contributes nothing, so only text a user can see is collected.
        if (!v.isShown())
        {
            return "";
        }
        if (v instanceof TextView)
        {
            // A shown TextView returns its own text and is not descended into.
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        // The instanceof test runs on every pass, so a view that is neither a TextView nor a
        // ViewGroup yields an empty string; children are joined in index order without separators,
        // e.g. an icon plus a TextView reading 饰品 gives 饰品.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            b.append(words(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void myPageAndHomeShowOnlyTheirEntries() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = OldAccountTest.userTab(true);
        // On the user tab these entries and the head image must be hidden, the next five shown.
        hidden(main, R.id.llRecharge, R.id.llRechargeCode, R.id.llShare, R.id.llTell, R.id.ivHead);
        visible(main, R.id.llUserInfo, R.id.llServicePhone, R.id.llSetting, R.id.tvMyAmount, R.id.tvMyCollect);

        MainActivity home = main();
        String[] names = {"美甲款式", "饰品", "美甲秀", "我要定制"};
        int[] menus = {R.id.flMenu1, R.id.flMenu2, R.id.flMenu3, R.id.flMenu4};
        for (int i = 0; i < menus.length; i++)
        {
            // The whole visible text of each menu frame must equal its name exactly, so any other
            // shown TextView inside the frame would be appended and fail the check.
            assertEquals(names[i], words(home.findViewById(menus[i])));
        }
    }

    @Test
    public void orderDetailIsOnePageAndHidesAnUnknownOrder() throws Exception
    {
        // Product 2 gives an unpaid order at S003.
        String code = book(oldLogin(PHONE, PASSWORD).getCustomerId(), 2);
        OrderDetailActivity_ detail = open(OrderDetailActivity_.class, OrderDetailActivity_.intent(RuntimeEnvironment.getApplication()).OrderCode(code).get());
        // Order data arrives asynchronously; frameDetail turning VISIBLE marks it as filled.
        waitFor(() -> detail.findViewById(R.id.frameDetail).getVisibility() == View.VISIBLE);
        hidden(detail, R.id.tvCall, R.id.tvCancelOrder, R.id.tvTechName, R.id.tvPhone, R.id.tvTime, R.id.titlebar);
        visible(detail, R.id.tvCustomerCellphone, R.id.tvAppointmentTime, R.id.tvCancel, R.id.ivShopImage, R.id.tvPay);
        assertTrue(top(detail, R.id.viewStatubarBack) < top(detail, R.id.tvOrderCode));
        // The pay button must end no lower than the refresh view, keeping the whole detail on one
        // page.
        assertTrue(bottom(detail, R.id.tvPay) <= bottom(detail, R.id.refreshView));

        // An order code the server does not know: the screen must show an alert and keep its
        // action buttons hidden.
        OrderDetailActivity_ unknown = open(OrderDetailActivity_.class, OrderDetailActivity_.intent(RuntimeEnvironment.getApplication()).OrderCode("DD999999").get());
        waitFor(() -> alert() != null);
        hidden(unknown, R.id.tvCancel, R.id.tvCancelOrder, R.id.tvPay);
        // Dismissed so this alert does not stay open while the next screen is checked.
        ShadowDialog.getLatestDialog().dismiss();

        OrderConfirmActivity_ confirm = open(OrderConfirmActivity_.class, OrderConfirmActivity_.intent(RuntimeEnvironment.getApplication()).OrderCode(code).get());
        waitFor(() -> text(confirm, R.id.tvOrderTotalMoney).length() > 0);
        hidden(confirm, R.id.tvShopName, R.id.tvPhone, R.id.tvTime, R.id.ivProduct, R.id.rdoGroup);
        // The back button must sit above the address.
        assertTrue(top(confirm, R.id.ib_back) < top(confirm, R.id.tvAddress));
    }

    @Test
    public void shopProductAndDiyPagesShowTheirOwnHeadAndStars() throws Exception
    {
        ShopDetailActivity_ shop = open(ShopDetailActivity_.class, ShopDetailActivity_.intent(RuntimeEnvironment.getApplication()).ShopCode("S001").get());
        waitFor(() -> text(shop, R.id.tvScore).length() > 0);
        hidden(shop, R.id.rbScore, R.id.tvAll, R.id.recyclerView);
        visible(shop, R.id.rbStar, R.id.btnAll);
        // Score text and star bar must share one parent.
        assertEquals(shop.findViewById(R.id.tvScore).getParent(), shop.findViewById(R.id.rbStar).getParent());

        ProductDetailActivity_ product = open(ProductDetailActivity_.class, ProductDetailActivity_.intent(RuntimeEnvironment.getApplication()).ProductId(3).get());
        waitFor(() -> text(product, R.id.tvTitle).length() > 0);
        hidden(product, R.id.tvName, R.id.tvTime, R.id.tvRetentionPeriod, R.id.tvProductDes, R.id.shopView);

        // Opened with a plain intent carrying no extras.
        DiyProActivity_ diy = open(DiyProActivity_.class, new Intent(RuntimeEnvironment.getApplication(), DiyProActivity_.class));
        waitFor(() -> text(diy, R.id.tvDiyPrice).length() > 0);
        hidden(diy, R.id.shopView, R.id.tvDiyDes, R.id.tvSubmit);
        assertTrue(top(diy, R.id.imgBack) < top(diy, R.id.ivDiy));
    }

    @Test
    public void productListFillsTheScreenWithStylesClosed() throws Exception
    {
        ProductListActivity_ list = open(ProductListActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ProductListActivity_.class));
        // Runs the main looper so the list's fragment is attached before its view is read.
        idle();
        View products = OldBrowseTest.fragment(list).getView();
        PullToRefreshGridView grid = products.findViewById(R.id.gvProduct);
        waitFor(() -> grid.getRefreshableView().getCount() == 6);
        assertFalse(products.findViewById(R.id.flProtype).isShown());
        // The grid must be taller than 200 dp; density converts to pixels, e.g. 200 × 1.5 = 300
        // px.
        assertTrue(grid.getHeight() > 200 * list.getResources().getDisplayMetrics().density);
    }

    @Test
    public void secondPhotoCanBeAddedToAComment() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        CommentAddActivity_ comment = open(CommentAddActivity_.class, CommentAddActivity_.intent(RuntimeEnvironment.getApplication()).orderCode("DD100001").get());
        click(comment, R.id.imgAddImage);
        pick(comment);
        // peekNextStartedActivity reads the picker intent without consuming it, so pick below
        // still finds it through started.
        click(comment, R.id.imgAddImage);
        // the picker is offered only the free slots
        assertEquals(1, org.robolectric.Shadows.shadowOf(comment).peekNextStartedActivity().getIntExtra(me.nereo.multi_image_selector.MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        pick(comment);
        // Two picks leave two image views in llImages.
        assertEquals(2, ((LinearLayout) comment.findViewById(R.id.llImages)).getChildCount());
    }
}
