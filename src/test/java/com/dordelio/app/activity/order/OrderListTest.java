/*
 * Tests the orders tab of home and the screens its rows open, under Robolectric, against a backend
 * that the tests also call directly through post() to seed orders and to check saved state.
 * openOrders builds home, switches to the orders tab and waits until the nested OrderListFragment
 * has an adapter. list() reaches that fragment through two fragment managers, so rows() and row()
 * read whichever list is shown. Row buttons start screens for result: each test builds the started
 * screen from its intent, drives it, and returns its result to home or to the detail screen with
 * receiveResult to see how the list reacts.
 */
package com.dordelio.app.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.comment.CommentAddActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.setting.ShareActivity;
import com.dordelio.app.adapter.OrderAdapter;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.request.ReqCommentList;
import com.dordelio.app.model.request.ReqOrderConfirmInfo;
import com.dordelio.app.model.request.ReqOrderCreate;
import com.dordelio.app.model.request.ReqOrderList;
import com.dordelio.app.model.response.ResLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;


import static com.dordelio.app.activity.order.BookingTest.forResult;
import static com.dordelio.app.activity.order.BookingTest.idle;
import static com.dordelio.app.activity.order.BookingTest.next;
import static com.dordelio.app.activity.order.BookingTest.pickDate;
import static com.dordelio.app.activity.order.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab and what a row or the order detail does: re-book, detail, cancel, comment, show, share, call. */
public class OrderListTest extends TestSupport
{
    /** Home, then the orders tab; with history, its second tab. */
    static HomeActivity openOrders(boolean history) throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // llOrder selects the orders tab, and idle lets the fragment transaction commit before
        // list() looks the fragment up.
        home.findViewById(R.id.llOrder).performClick();
        idle();
        // list() may return null until the child fragment exists, and the adapter is set later, so
        // both are checked; && keeps the second call off a null.
        waitFor(() -> list(home) != null && list(home).recyclerView.getAdapter() != null);
        if (history)
        {
            history(home);
        }
        return home;
    }

    static void history(HomeActivity home) throws Exception
    {
        // The shown fragment is kept so that the wait can tell when tab2 has put a new list
        // fragment in its place.
        OrderListFragment current = list(home);
        home.findViewById(R.id.tab2).performClick();
        idle();
        waitFor(() -> list(home) != current && list(home).recyclerView.getAdapter() != null);
    }

    static OrderListFragment list(HomeActivity home)
    {
        // Home's fragment under the id fragment holds the order tabs, and its child manager holds
        // the list under the same id. The cast fails if any other fragment is shown there.
        return (OrderListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    static int rows(HomeActivity home)
    {
        return ((OrderAdapter) list(home).recyclerView.getAdapter()).getAdapterItemCount();
    }

    static View row(HomeActivity home, int i)
    {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so a row off screen
        // gives null until it is scrolled into view, as the paging test does.
        return list(home).recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks a button of the first row and returns the screen it started for result. */
    static Intent clickRow(HomeActivity home, int id) throws Exception
    {
        // Only the first row is clicked; every test that uses this has waited for exactly one row.
        row(home, 0).findViewById(id).performClick();
        idle();
        return forResult(home);
    }

    /** Answers the image selector the screen opened with a small real photo. */
    static void pickPhoto(Activity a, String name) throws Exception
    {
        Intent selector = forResult(a);
        // Fails unless the screen opened the multi-image selector.
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", selector.getComponent().getClassName());
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        // A 48x32 opaque bitmap saved as PNG gives a real image file, so code that decodes or
        // uploads the picked path gets valid bytes; PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap b = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffe91e63);
        try (FileOutputStream out = new FileOutputStream(f))
        {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The selector answers with a list of file paths under select_result; a single path is
        // sent, so each call picks one photo.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(f.getPath()))));
    }

    @Test
    public void currentAndHistoryOrdersPageBySix() throws Exception
    {
        ResLogin u = login();
        // k runs from 1 to 7 and stays a single digit, so the string concatenation gives a valid
        // day for each of the seven orders.
        for (int k = 1; k <= 7; k++)
        {
            post("orders/post/Createorder", new ReqOrderCreate(u.customerId, "S002", 2, "2099-01-0" + k + " 10:00:00", ""));
        }
        HomeActivity home = openOrders(false);
        // The first page holds six rows, newest first, so the last order created is on top.
        waitFor(() -> rows(home) == 6);
        assertEquals("订单号：DD100008", text(row(home, 0), R.id.tvOrderCode));
        assertEquals(View.VISIBLE, row(home, 0).findViewById(R.id.tvPay).getVisibility());
        RecyclerView rv = list(home).recyclerView;
        // Scrolling far past the end reaches the last row, which loads page two holding the one
        // remaining order.
        rv.scrollBy(0, 20000);
        waitFor(() -> rows(home) == 7);
        // The seventh row has to be scrolled into view and laid out before it has a view holder.
        rv.scrollToPosition(6);
        idle();
        assertEquals("订单号：DD100002", text(row(home, 6), R.id.tvOrderCode));
        rv.scrollBy(0, 20000); // page 2 of 2: no third load
        // One second of looper time gives a third request room to run, so an unchanged count shows
        // that none was made.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(7, rows(home));

        history(home);
        // The history tab holds only the completed order, whose row hides pay and offers comment.
        waitFor(() -> rows(home) == 1);
        View done = row(home, 0);
        assertEquals("已完成", text(done, R.id.tvOrderStatus));
        assertEquals(View.GONE, done.findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tvComment).getVisibility());
    }

    @Test
    public void rebookAPastOrder() throws Exception
    {
        login();
        HomeActivity home = openOrders(true);
        waitFor(() -> rows(home) == 1);
        // Re-buy goes through the date screen first, and the confirm screen then receives the old
        // order's code in obj.
        pickDate(home, clickRow(home, R.id.tvReBuy));
        Intent i = next(home, OrderConfirmActivity.class);
        assertEquals("DD100002", i.getStringExtra("obj"));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, i).setup().get();
        waitFor(() -> text(confirm, R.id.tvProductName).length() > 0);
        assertEquals("裸粉纯色美甲", text(confirm, R.id.tvProductName));
        assertEquals("静安寺店", text(confirm, R.id.tvShopName));
        assertTrue(text(confirm, R.id.tvTime).endsWith(" 15:30:00"));
    }

    @Test
    public void detailCallTechnicianAndCancel() throws Exception
    {
        ResLogin u = login();
        post("orders/post/Createorder", new ReqOrderCreate(u.customerId, "S002", 2, "2099-01-01 10:00:00", ""));
        HomeActivity home = openOrders(false);
        waitFor(() -> rows(home) == 1);
        row(home, 0).findViewById(R.id.tvCall).performClick();
        // The dial intent is read from the application's list of started activities rather than
        // from home's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // The detail screen is started for result, so its result can later be handed back to home.
        Intent detailIntent = clickRow(home, R.id.llDetail);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        // The detail loads asynchronously, so the test waits for the unpaid status before reading
        // the technician and track.
        waitFor(() -> "待付款".equals(text(d, R.id.tvOrderStatus)));
        assertEquals("王芳", text(d, R.id.tvTechName));
        ViewGroup track = (ViewGroup) d.findViewById(R.id.llOrderTrack);
        assertEquals("订单已提交", text(track.getChildAt(1), R.id.tvName));

        d.findViewById(R.id.tvCancelOrder).performClick();
        idle();
        Intent cancelIntent = forResult(d);
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, cancelIntent).setup().get();
        // Cancelling with an empty reason only shows a toast, and the screen stays open.
        c.findViewById(R.id.tvCancel).performClick();
        idle();
        assertEquals("请输入取消订单的原因", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.etRemark)).setText("临时有事");
        c.findViewById(R.id.tvCancel).performClick();
        // The cancel request runs asynchronously, and the screen finishes only after the server
        // accepts it.
        waitFor(c::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Only the result code is forwarded; that is enough for the detail to hide its pay and
        // cancel buttons.
        shadowOf(d).receiveResult(cancelIntent, shadowOf(c).getResultCode(), null);
        assertEquals(View.GONE, d.findViewById(R.id.tvCancelOrder).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tvPay).getVisibility());

        // the detail hands the cancel on to the list, which drops the row
        shadowOf(home).receiveResult(detailIntent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // With no rows left, the list shows layoutNodata.
        assertEquals(0, rows(home));
        assertEquals(View.VISIBLE, list(home).layoutNodata.getVisibility());
        // The backend is queried directly to confirm the cancel was saved, not only shown.
        assertTrue(post("orders/post/orderDetails", new ReqOrderConfirmInfo("DD100002")).contains("\"orderStateDesc\":\"已取消\""));
    }

    @Test
    public void commentWithThreePhotos() throws Exception
    {
        login();
        HomeActivity home = openOrders(true);
        waitFor(() -> rows(home) == 1);
        Intent i = clickRow(home, R.id.tvComment);
        CommentAddActivity a = Robolectric.buildActivity(CommentAddActivity.class, i).setup().get();
        // Sending with no text only shows a toast.
        a.findViewById(R.id.titlebarRight).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.gridView);
        for (int k = 0; k < 3; k++)
        {
            // Each pass lets 100 ms of looper time run so the grid's last update is done, clicks
            // cell k (the add cell after k photos) and answers the selector.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            grid.getChildAt(k).findViewById(R.id.img).performClick();
            pickPhoto(a, "comment" + k);
        }
        // With three photos the grid shows just the photo cells.
        assertEquals(3, ((android.widget.GridView) grid).getAdapter().getCount()); // no add cell after 3
        a.findViewById(R.id.rdo1).performClick();
        ((RatingBar) a.findViewById(R.id.rbTechnologyGrade)).setRating(4);
        ((TextView) a.findViewById(R.id.etComment)).setText("颜色很正，美甲师很耐心");
        a.findViewById(R.id.titlebarRight).performClick();
        waitFor(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Returning the comment screen's result to home hides the row's comment button once the
        // looper has run.
        shadowOf(home).receiveResult(i, shadowOf(a).getResultCode(), null);
        idle();
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.tvComment).getVisibility());
        String comments = post("comment/getCommentList", new ReqCommentList("S001", 0, 1));
        assertTrue(comments.contains("颜色很正，美甲师很耐心"));
        assertTrue(comments.contains("\"technologyGrade\":4"));
        // Counts uploaded image paths: splitting on /img/up gives one more piece than there are
        // matches, so three paths give four pieces.
        assertEquals(3, comments.split("/img/up").length - 1);
    }

    @Test
    public void postANailShow() throws Exception
    {
        login();
        HomeActivity home = openOrders(true);
        waitFor(() -> rows(home) == 1);
        Intent i = clickRow(home, R.id.tvShow);
        ShowAddActivity a = Robolectric.buildActivity(ShowAddActivity.class, i).setup().get();
        a.findViewById(R.id.titlebarRight).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.etTitle)).setText(" 春日裸粉 ");
        a.findViewById(R.id.titlebarRight).performClick();
        // The title is validated before the image, so this toast appears only once a title is set.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ivShow).performClick();
        pickPhoto(a, "show");
        idle();
        a.findViewById(R.id.titlebarRight).performClick();
        waitFor(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Returning the result to home hides the row's show button.
        shadowOf(home).receiveResult(i, shadowOf(a).getResultCode(), null);
        idle();
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.tvShow).getVisibility());
        assertTrue(post("products/get/beautifulShowList", new ReqBase()).contains("\"showName\":\"春日裸粉\""));
    }

    @Test
    public void shareAnOrder() throws Exception
    {
        ResLogin u = login();
        HomeActivity home = openOrders(true);
        waitFor(() -> rows(home) == 1);
        Intent i = clickRow(home, R.id.tvShare);
        assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
        a.findViewById(R.id.tv_wx).performClick();
        // Finishing alone is not enough; the share screen must also have set RESULT_OK.
        waitFor(() -> a.isFinishing() && shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is passed directly instead of being read from the share screen.
        shadowOf(home).receiveResult(i, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.tvShare).getVisibility());
        // isShare of 1 in the backend's order list shows that the share was recorded.
        assertTrue(post("orders/get/orderList", new ReqOrderList(u.customerId, 1, 2)).contains("\"isShare\":1"));
    }

    @Test
    public void refusedCancelClosesTheSpinner() throws Exception
    {
        // DD100001 is done: the server refuses to cancel it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("obj", "DD100001");
        // No login is done; the screen is built straight from an intent carrying the order code.
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, i).setup().get();
        ((TextView) c.findViewById(R.id.etRemark)).setText("临时有事");
        c.findViewById(R.id.tvCancel).performClick();
        // The click shows the progress dialog with id 1 at once, before the server answers.
        assertTrue(shadowOf(c).getDialogById(1).isShowing());
        waitToast("该订单不能取消");
        // the spinner is the screen's dialog 1; removing it takes it off the host's list
        assertTrue(shadowOf(c).getDialogById(1) == null);
        // A refused cancel leaves the screen open.
        assertFalse(c.isFinishing());
    }
}
