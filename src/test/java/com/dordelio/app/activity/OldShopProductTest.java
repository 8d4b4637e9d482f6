/*
 * Robolectric tests for the older product page, shop page and custom design screen, run after the
 * start sequence has set the city, location and config. The static helpers are shared with other
 * tests: oldLogin caches the seed user, product and shop open a page and wait for it to load, and
 * pickDate answers the date screen a caller started. confirmed pulls the following confirmation
 * intent and returns the product name it shows. A booking therefore runs buy, then pickDate, then
 * confirmed, and the tests expect the order code DD100002.
 */
package com.dordelio.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TimePicker;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.order.OrderDateActivity;
import com.dordelio.app.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.dordelio.app.activity.OldBrowseTest.click;
import static com.dordelio.app.activity.OldBrowseTest.list;
import static com.dordelio.app.activity.OldBrowseTest.names;
import static com.dordelio.app.activity.OldBrowseTest.open;
import static com.dordelio.app.activity.OldBrowseTest.tap;
import static com.dordelio.app.activity.OldBrowseTest.text;
import static com.dordelio.app.activity.OldBrowseTest.v;
import static com.dordelio.app.activity.OldBrowseTest.waitRows;
import static com.dordelio.app.activity.OldStartTest.dialog;
import static com.dordelio.app.activity.OldStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's custom design, product page, collect, booking, shop page with call, comments. */
public class OldShopProductTest extends TestSupport
{
    /**
     * next() returns only once the loading screen has started another screen, so each test begins
     * after that start work.
     */
    @Before
    public void located() throws Exception
    {
        // the start fills in city, location and config as the older screens expect them
        OldStartTest.next(OldStartTest.launch(true));
    }

    /** Logs the seed user in through the old LoginActivity_, which caches it in UserInfoCache. */
    static void oldLogin() throws Exception
    {
        // setup() drives the login screen to resumed, so its views can be filled in and clicked.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.mETPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.mETPassword)).setText(PASSWORD);
        click(login, R.id.login);
        // The login screen finishes on success; waiting for that lets the cache be written before
        // it is read.
        waitFor(login::isFinishing);
        assertEquals("10001", UserInfoCache.getInstance(login).getCache().getCustomerId());
    }

    /**
     * A page counts as loaded only once both the product title and the shop panel's name inside
     * svShop are non-empty.
     */
    static ProductDetailActivity_ product(int id) throws Exception
    {
        ProductDetailActivity_ p = open(ProductDetailActivity_.class, ProductDetailActivity_.intent(RuntimeEnvironment.getApplication()).ProductId(id).get());
        waitFor(() -> text(p, R.id.tvTitle).length() > 0 && text(v(p, R.id.svShop), R.id.tvName).length() > 0);
        return p;
    }

    static ShopDetailActivity_ shop(String code) throws Exception
    {
        ShopDetailActivity_ s = open(ShopDetailActivity_.class, ShopDetailActivity_.intent(RuntimeEnvironment.getApplication()).ShopCode(code).get());
        waitFor(() -> text(s, R.id.tvName).length() > 0);
        return s;
    }

    /** Picks tomorrow 15:30 on the program's date screen that caller started, and hands the result back. */
    static void pickDate(Activity caller) throws Exception
    {
        // Taking the intent off the queue also keeps confirmed() from meeting it later; opening
        // with that intent makes the handed-back result match the request.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        OrderDateActivity date = open(OrderDateActivity.class, started);
        Calendar c = Calendar.getInstance();
        // Calendar months and DatePicker.updateDate months are both zero-based, so the fields pass
        // straight through.
        c.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) date.findViewById(R.id.timePicker)).setCurrentHour(15);
        ((TimePicker) date.findViewById(R.id.timePicker)).setCurrentMinute(30);
        // The title bar's right button confirms the picked time and sets the result that is handed
        // back on the next line.
        click(date, R.id.titlebarRight);
        shadowOf(caller).receiveResult(started, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
    }

    /** Follows the caller to the order confirmation and returns the product name shown there. */
    static String confirmed(Activity caller, String orderCode) throws Exception
    {
        // A one-element array lets the lambda keep the intent it found.
        final Intent[] i = new Intent[1];
        // the date screen's intent is still queued ahead of it
        waitFor(() -> (i[0] = shadowOf(caller).getNextStartedActivity()) != null && i[0].getComponent().getClassName().equals(OrderConfirmActivity_.class.getName()));
        assertEquals(orderCode, i[0].getStringExtra("order_code"));
        OrderConfirmActivity_ confirm = open(OrderConfirmActivity_.class, i[0]);
        waitFor(() -> text(confirm, R.id.tvOrderProductName).length() > 0);
        return text(confirm, R.id.tvOrderProductName);
    }

    @Test
    public void productPageShowsDetailCollectsAndOpensComments() throws Exception
    {
        // Product 3 seen logged out: the collect icon is hidden and buying sends the user to
        // login.
        ProductDetailActivity_ p = product(3);
        assertEquals("樱花彩绘美甲", text(p, R.id.tvTitle));
        assertEquals("￥198.00", text(p, R.id.tvProductPrice));
        assertEquals("185人做过", text(p, R.id.tvBuyCount));
        assertEquals("120分钟", text(p, R.id.tvTimes));
        assertEquals("人民广场店", text(v(p, R.id.svShop), R.id.tvName));
        assertEquals(View.GONE, v(p, R.id.ivCollection).getVisibility());
        click(p, R.id.tvBuy);
        assertEquals(LoginActivity_.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        click(p, R.id.tvJumpShop);
        // The shop jump passes the product's shop code, S004, under PARAM_SHOP.
        assertEquals("S004", shadowOf(p).getNextStartedActivity().getStringExtra(ShopDetailActivity.PARAM_SHOP));

        oldLogin();
        p = product(1);
        assertEquals("顾客评价(1)", text(p, R.id.tvCommentCount));
        assertEquals(View.VISIBLE, v(p, R.id.ivCollection).getVisibility());
        // The first collect succeeds. A fresh page of the same product then shows it as collected,
        // so clicking there cancels.
        click(p, R.id.ivCollection);
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // the stand-in now holds it: a fresh page offers to take it back
        ProductDetailActivity_ again = product(1);
        click(again, R.id.ivCollection);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        // p is still the first page of product 1; its comment row opens the comment list.
        click(p, R.id.rlComment);
        CommentListActivity_ comments = open(CommentListActivity_.class, shadowOf(p).getNextStartedActivity());
        waitRows(list(comments, R.id.lvComment), 1);

        // Product 99 does not exist, which brings up the failure alert with the server's message.
        open(ProductDetailActivity_.class, ProductDetailActivity_.intent(p).ProductId(99).get());
        waitFor(() -> dialog() != null && "产品不存在".equals(dialog().getContentText()));
        assertEquals("加载失败", dialog().getTitleText());
    }

    @Test
    public void bookingFromProductPageCreatesTheOrder() throws Exception
    {
        oldLogin();
        ProductDetailActivity_ p = product(3);
        click(p, R.id.tvBuy);
        pickDate(p);
        assertEquals("樱花彩绘美甲", confirmed(p, "DD100002"));
        // The product page closes once the booking has been handed on.
        assertTrue(p.isFinishing());
    }

    @Test
    public void shopPageCallsCollectsAndShowsCommentsAndProducts() throws Exception
    {
        ShopDetailActivity_ s = shop("S001");
        assertEquals("4.8", text(s, R.id.tvScore));
        assertEquals("服务时间:10:00-22:00", text(s, R.id.tvWorkTime));
        assertEquals("地址：上海市静安区南京西路1618号", text(s, R.id.tvAddress));
        assertEquals("(2)", text(s, R.id.tvCommentCount));
        waitRows(list(s, R.id.gvGoods), 4);
        assertEquals(Arrays.asList("经典法式美甲", "裸粉纯色美甲", "星空渐变美甲", "樱花彩绘美甲"), names(list(s, R.id.gvGoods)));
        tap(list(s, R.id.gvGoods), 0);
        // The first grid cell, 经典法式美甲, carries product id 4 in the "Product" extra.
        assertEquals(4, shadowOf(s).getNextStartedActivity().getIntExtra("Product", 0));

        // call: confirmed without CALL_PHONE -> the code's message; with it -> the shop's number
        for (int round = 0; round < 2; round++)
        {
            // The negative button is the one that goes ahead with the call in this dialog. Round 0
            // runs without CALL_PHONE; the permission is then granted before round 1.
            click(s, R.id.ivCall);
            AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
            call.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // Round 1 started an activity and showed no toast, so the latest toast is still round 0's
        // message.
        assertEquals("您没有对“美甲”授权拨打电话！", ShadowToast.getTextOfLatestToast());
        // Only round 1 started the call, as an ACTION_CALL intent to the shop's tel: number.
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-62880001", dial.getDataString());

        // comments by tab; paging ends at the stand-in's page count
        click(s, R.id.tvCommentCount);
        CommentListActivity_ c = open(CommentListActivity_.class, shadowOf(s).getNextStartedActivity());
        waitRows(list(c, R.id.lvComment), 2);
        // With both comments already shown, a pull up reports the last page.
        c.onPullUpToRefresh(null);
        assertEquals("已经到底啦！", ShadowToast.getTextOfLatestToast());
        // Tabs and expected row counts pair by index: tv2 gives 1, tv3 gives 1 and tv4 gives 0.
        int[] tabs = {R.id.tv2, R.id.tv3, R.id.tv4};
        int[] rows = {1, 1, 0};
        for (int i = 0; i < tabs.length; i++)
        {
            click(c, tabs[i]);
            waitRows(list(c, R.id.lvComment), rows[i]);
        }

        // all products of this shop: 新娘彩绘美甲 is only at 陆家嘴店, so 彩绘 here is one product
        click(s, R.id.btnAll);
        ProductListActivity_ pl = open(ProductListActivity_.class, shadowOf(s).getNextStartedActivity());
        idle();
        // The product grids live in the fragment's view, not in the activity's own layout.
        View products = OldBrowseTest.fragment(pl).getView();
        waitRows(list(products, R.id.gvProduct), 6);
        click(products, R.id.tv3);
        // Choosing the third type under tv3 narrows the six products down to one.
        tap(list(products, R.id.gvProType), 2);
        waitRows(list(products, R.id.gvProduct), 1);
        assertEquals("樱花彩绘美甲", names(list(products, R.id.gvProduct)).get(0));

        // collect (logged in), and the stand-in keeps it
        oldLogin();
        s = shop("S001");
        // Logged in, the shop page shows its collect icon.
        assertEquals(View.VISIBLE, v(s, R.id.ivCollection).getVisibility());
        click(s, R.id.ivCollection);
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly opened S001 page already counts as collected, so this click cancels.
        click(shop("S001"), R.id.ivCollection);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        // Shop code S999 does not exist and brings up the failure alert.
        open(ShopDetailActivity_.class, ShopDetailActivity_.intent(s).ShopCode("S999").get());
        waitFor(() -> dialog() != null && "门店不存在".equals(dialog().getContentText()));
    }

    @Test
    public void customDesignWithPickedImageBecomesAnOrder() throws Exception
    {
        MainActivity_ main = OldBrowseTest.main();
        click(main, R.id.flMenu4);
        DiyProActivity_ diy = open(DiyProActivity_.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> text(diy, R.id.tvDiyPrice).length() > 0);
        assertEquals("￥168.00", text(diy, R.id.tvDiyPrice));
        assertEquals("上传您喜欢的美甲图片，美甲师按图为您定制", text(diy, R.id.tvDiyDescription));
        assertEquals("人民广场店", text(v(diy, R.id.svShop), R.id.tvName));
        // Logged out, submitting leads to login. After login, submitting without an image gives
        // the toast.
        click(diy, R.id.btnDiySubmit);
        assertEquals(LoginActivity_.class.getName(), shadowOf(diy).getNextStartedActivity().getComponent().getClassName());
        oldLogin();
        click(diy, R.id.btnDiySubmit);
        assertEquals("请上传需要定制图案！", ShadowToast.getTextOfLatestToast());

        // pick a real picture through the image selector
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "nails.png")))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(diy, R.id.ivDiy);
        Intent pick = shadowOf(diy).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = open(MultiImageSelectorActivity.class, pick);
        // The grid is found as the second child of the selector's root layout, so this lookup
        // depends on that library's layout.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        tap(grid, 0);
        // Tapping the first picture must finish the selector before its result is handed back to
        // the design screen.
        assertTrue(selector.isFinishing());
        shadowOf(diy).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // With an image chosen, submitting starts the date screen, and picking a date produces the
        // success dialog.
        click(diy, R.id.btnDiySubmit);
        pickDate(diy);
        waitFor(() -> dialog() != null && "定制成功！".equals(dialog().getTitleText()));
        // Advances the main looper by one second so work posted after the success dialog runs and
        // starts the confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("DIY美甲", confirmed(diy, "DD100002"));
    }

    @Test
    public void shopPageThatFailedIgnoresCommentCountAndCall() throws Exception
    {
        // A shop page that failed to load must start nothing, even with CALL_PHONE granted and the
        // call confirmed.
        ShopDetailActivity_ s = open(ShopDetailActivity_.class, ShopDetailActivity_.intent(RuntimeEnvironment.getApplication()).ShopCode("S999").get());
        waitFor(() -> dialog() != null && "门店不存在".equals(dialog().getContentText()));
        click(s, R.id.tvCommentCount);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(s, R.id.ivCall);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No next intent means neither the comment list nor a call was started.
        assertEquals(null, shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void customDesignWhoseInfoFailedLoadsItOnSubmit() throws Exception
    {
        oldLogin();
        DiyProActivity_ diy;
        try
        {
            // The screen opens with the network off, so its info fails to load. The finally block
            // restores the network whatever happens.
            network(false);
            diy = open(DiyProActivity_.class, new Intent(RuntimeEnvironment.getApplication(), DiyProActivity_.class));
            waitFor(() -> dialog() != null && "网络连接失败，请检查网络！".equals(dialog().getContentText()));
        }
        finally
        {
            network(true);
        }
        click(diy, R.id.svShop);
        click(diy, R.id.ivDiy);
        OldOrderTest.pick(diy);
        // The first submit only reloads the missing info, bringing the price back without starting
        // a screen; the second submit starts the date screen.
        click(diy, R.id.btnDiySubmit);
        waitFor(() -> text(diy, R.id.tvDiyPrice).equals("￥168.00"));
        assertEquals(null, shadowOf(diy).getNextStartedActivity());
        click(diy, R.id.btnDiySubmit);
        OldOrderTest.started(diy, OrderDateActivity.class);
    }
}
