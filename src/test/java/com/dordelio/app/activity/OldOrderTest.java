/*
 * Robolectric tests of the older version's order flow, together with static helpers the other
 * Old*Test classes import. Helpers call the server API synchronously through NetworkClient to set
 * up state (login, register, book) and to check it afterwards (details, stored, myself), and drive
 * screens by opening activities, clicking and waiting. Answers arrive on other threads, so tests
 * poll with waitFor and run the main looper with idle instead of asserting right after a click.
 * Moving between screens is replayed by hand: started reads the intent a screen launched, open
 * builds the target, and receiveResult hands results back. Every request sends city 上海市 and
 * version 7, the values loadingState puts on APP.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.order.OrderDateActivity;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJBasicConfigBody;
import com.dordelio.app.net.request.HJCreateOrderBody;
import com.dordelio.app.net.request.HJGetCommentListBody;
import com.dordelio.app.net.request.HJLoginBody;
import com.dordelio.app.net.request.HJMySelfBody;
import com.dordelio.app.net.request.HJOrderListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJUserRegisterBody;
import com.dordelio.app.net.request.HJVerificationCodeBody;
import com.dordelio.app.net.request.HJVerifyCodeBody;
import com.dordelio.app.net.request.HOrderDetailsBody;
import com.dordelio.app.net.response.HJLoginRsponse;
import com.dordelio.app.net.response.HJMySelfRsponse;
import com.dordelio.app.net.response.HJOrderDetailsRsponse;
import com.dordelio.app.net.response.bean.OrderVo;
import com.dordelio.app.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's orders from MainActivity's order tab: list, detail, re-book, confirm and pay, cancel, comment, show, share. */
public class OldOrderTest extends TestSupport
{
    @Before
    public void loading() throws Exception
    {
        // Runs before each test so APP and the config cache hold what screens expect at startup.
        loadingState();
    }

    /** A new process of the older version, as LoadingActivity leaves it: APP's city and version, the base config cached. */
    public static void loadingState() throws Exception
    {
        APP app = (APP) RuntimeEnvironment.getApplication();
        app.City = "上海市";
        app.VersionCode = 7;
        // The config request carries the city and version just set on APP; its answer is stored in
        // BaseConfigCache and saved.
        BaseConfigCache.getInstance(app).setCache(call(NetworkClient.getAPI().getBasicConfig(new HJRequest<>(
                new HJBasicConfigBody(app.City, app.VersionCode, "", "720*1280", "", "WIFI", "", "35", "robolectric"))))).save();
    }

    static <T extends com.dordelio.app.net.response.HJResponse> T call(retrofit2.Call<T> call) throws Exception
    {
        // execute runs the request on the calling thread; Retrofit's body() is null for a
        // non-success status, so a caller chaining a getter would then fail with a
        // NullPointerException.
        return call.execute().body();
    }

    /** Logs in through the old client and saves the answer as LoginActivity does. */
    public static HJLoginRsponse oldLogin(String phone, String password) throws Exception
    {
        // Saved to UserInfoCache so screens opened afterwards find a logged-in user; the response
        // is returned for its customer id.
        HJLoginRsponse user = call(NetworkClient.getAPI().userLogin(new HJRequest<>(new HJLoginBody("上海市", 7, phone, password))));
        UserInfoCache.getInstance(RuntimeEnvironment.getApplication()).setCache(user).save();
        return user;
    }

    /** A new account at the stand-in (the three register steps' requests), logged in. */
    static HJLoginRsponse newUser(String phone) throws Exception
    {
        // The three register requests run in order: request a code, verify it with the code server
        // gives for this phone, then register with password 654321, the one used for the login
        // below.
        call(NetworkClient.getAPI().verifyCode(new HJRequest<>(new HJVerifyCodeBody("上海市", 7, phone, "0", "0"))));
        call(NetworkClient.getAPI().verificationCode(new HJRequest<>(new HJVerificationCodeBody("上海市", 7, phone, server.code(phone), "0"))));
        call(NetworkClient.getAPI().userRegister(new HJRequest<>(new HJUserRegisterBody("上海市", 7, phone, "654321"))));
        return oldLogin(phone, "654321");
    }

    /** A booked, unpaid order of the user at S003 (product 2: 168.0, 7: 268.0). */
    static String book(String customerId, int product) throws Exception
    {
        // Shop, product, time and empty last field go straight to createOrder; only the new order
        // code is returned.
        return call(NetworkClient.getAPI().createOrder(new HJRequest<>(new HJCreateOrderBody("上海市", 7, customerId, "S003", product, "2030-06-01 15:00:00", "")))).getOrderCode();
    }

    static HJMySelfRsponse myself() throws Exception
    {
        // Account data for the fixed customer 10001, used to read the balance after a payment.
        return call(NetworkClient.getAPI().myself(new HJRequest<>(new HJMySelfBody("上海市", 7, "10001"))));
    }

    static OrderVo stored(String customerId, int tab) throws Exception
    {
        // First order on page 1 of the given tab; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return call(NetworkClient.getAPI().orderList(new HJRequest<>(new HJOrderListBody("上海市", 7, customerId, 1, tab)))).getOrderList().get(0);
    }

    static HJOrderDetailsRsponse details(String code) throws Exception
    {
        return call(NetworkClient.getAPI().orderDetails(new HJRequest<>(new HOrderDetailsBody("上海市", 7, code))));
    }

    public static void idle()
    {
        // Advances the paused main looper by 300 ms, running tasks posted for that window; work on
        // other threads is not awaited, hence the waitFor calls.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /** MainActivity_ as LoadingActivity starts it. */
    public static MainActivity main() throws Exception
    {
        MainActivity main = open(MainActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        // The home tab shows first; its banner is filled before the user moves on.
        waitFor(() -> ((ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter() != null);
        return main;
    }

    public static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller checks the screen.
        idle();
    }

    /** Waits until the activity has started the screen (answers come on other threads) and gives its intent. */
    public static Intent started(Activity from, Class<?> screen) throws Exception
    {
        // Only the next started intent is peeked at and nothing is consumed while polling; if a
        // different screen was started first this keeps waiting, because intents are seen in start
        // order.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // Consumes the matched intent, so a later started call looks at the next one.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen the activity started. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception
    {
        return open(screen, started(from, screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent)
    {
        // setup drives the activity through create, start, post-create, resume and makes it
        // visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id)
    {
        // Searches from the decor view, so any TextView in the window is found; an id that is not
        // a TextView throws ClassCastException.
        return cell(activity.getWindow().getDecorView(), id);
    }

    public static String cell(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Content of the SweetAlert dialog showing now. */
    public static String alert()
    {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is a SweetAlertDialog that is still showing, so waiting
        // for non-null waits for a visible alert.
        return d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getContentText() : null;
    }

    public static void waitAlert(String text) throws Exception
    {
        waitFor(() -> text.equals(alert()));
    }

    /** Row of a list as shown on screen. */
    public static View row(ListView list, int position)
    {
        // getChildAt covers only laid-out children, so the adapter position is shifted by headers
        // and the first visible position, e.g. 1 header, first visible 0, position 2 gives child
        // 3; a row scrolled off gives null.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    public static int rows(ListView list)
    {
        // The list's adapter count includes headers and footers, e.g. 8 with one header and one
        // footer gives 6 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Answers the image picker the activity opened with a small real image file. */
    public static void pick(Activity from) throws Exception
    {
        // A 16×16 PNG written to the cache dir under the same name each call, so the file is
        // overwritten.
        File f = new File(from.getCacheDir(), "nail.png");
        try (FileOutputStream out = new FileOutputStream(f))
        {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        // Waits for the picker start, consumes its intent and delivers RESULT_OK with a one-path
        // EXTRA_RESULT list, as the picker would.
        shadowOf(from).receiveResult(started(from, MultiImageSelectorActivity.class), Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        idle();
    }

    /** Opens the order tab with the logged-in user and waits for the tab's answer (an empty list looks the same before it). */
    static ListView orderTab(MainActivity main, int rows) throws Exception
    {
        main.findViewById(R.id.llOrder).performClick();
        // Commits the tab's fragment transaction at once so lvOrder exists before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lvOrder)).getRefreshableView();
        // An array lets the observer, an inner class, set the flag the lambda reads.
        boolean[] answered = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                answered[0] = true;
            }
        });
        // Also requires the last row to be laid out with its tvOrderCode, so cell reads right
        // after do not hit a null row; with 0 rows only the answer and count are checked.
        waitFor(() -> answered[0] && rows(list) == rows && (rows == 0 || row(list, rows - 1) != null && row(list, rows - 1).findViewById(R.id.tvOrderCode) != null));
        return list;
    }

    static ListView history(MainActivity main) throws Exception
    {
        // History is reached from an empty in-progress tab; its single row must be DD100001.
        ListView list = orderTab(main, 0);
        click(main, R.id.tvOldOrder);
        waitFor(() -> rows(list) == 1 && cell(row(list, 0), R.id.tvOrderCode).equals("订单号：DD100001"));
        return list;
    }

    @Test
    public void orderTabNeedsLoginThenListsInProgressAndHistory() throws Exception
    {
        MainActivity main = main();
        click(main, R.id.llOrder);
        // Before login the order tab starts LoginActivity_; started consumes that intent.
        started(main, LoginActivity_.class);

        // Login and booking go straight to the server; the already open main then shows the
        // logged-in user's order.
        String code = book(oldLogin(PHONE, PASSWORD).getCustomerId(), 2);
        ListView list = orderTab(main, 1);
        assertEquals(1, OldStartTest.litTabs(main.findViewById(R.id.flMain)));
        View row = row(list, 0);
        assertEquals("订单号：" + code, cell(row, R.id.tvOrderCode));
        assertEquals("待付款", cell(row, R.id.tvOrderStatus));
        assertEquals("店铺：陆家嘴店", cell(row, R.id.tvName));
        // 168.00 is product 2's price.
        assertEquals("实付金额：￥168.00", cell(row, R.id.tvOrderPrice));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvComment).getVisibility());

        click(main, R.id.tvOldOrder);
        waitFor(() -> rows(list) == 1 && cell(row(list, 0), R.id.tvOrderCode).equals("订单号：DD100001"));
        assertEquals("已完成", cell(row(list, 0), R.id.tvOrderStatus));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvComment).getVisibility());
        // Saves a screenshot named old-orders through TestSupport.
        screenshot(main, "old-orders");
    }

    @Test
    public void rowOpensDetailWithTracking() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = main();
        row(history(main), 0).findViewById(R.id.llOrder).performClick();
        OrderDetailActivity_ detail = follow(main, OrderDetailActivity_.class);
        waitFor(() -> detail.findViewById(R.id.frameDetail).getVisibility() == View.VISIBLE);
        assertEquals("已完成", text(detail, R.id.tvOrderStatus));
        assertEquals("静安寺店", text(detail, R.id.tvShopName));
        assertEquals("￥128.00", text(detail, R.id.tvOrderPrice));
        // The finished order shows three tracking entries.
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.llOrderTrack)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvReBuy).getVisibility());
    }

    @Test
    public void reBookPicksDateAndConfirmsTheNewOrder() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = main();
        row(history(main), 0).findViewById(R.id.tvReBuy).performClick();
        Intent toDate = started(main, OrderDateActivity.class);
        // The date screen is opened by hand; its right title button sets the result, which is
        // passed back to main.
        OrderDateActivity date = open(OrderDateActivity.class, toDate);
        date.findViewById(R.id.titlebarRight).performClick();
        idle();
        shadowOf(main).receiveResult(toDate, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        OrderConfirmActivity_ confirm = follow(main, OrderConfirmActivity_.class);
        waitFor(() -> text(confirm, R.id.tvOrderTotalMoney).equals("￥128.00"));
        assertEquals("裸粉纯色美甲", text(confirm, R.id.tvOrderProductName));
        // The re-booked order is checked by code DD100002 and must be payable.
        assertEquals(1, details("DD100002").getIsCanPay());
    }

    @Test
    public void balancePaysForRealAndShowsTheDetail() throws Exception
    {
        String code = book(oldLogin(PHONE, PASSWORD).getCustomerId(), 2);
        MainActivity main = main();
        row(orderTab(main, 1), 0).findViewById(R.id.tvPay).performClick();
        OrderConfirmActivity_ confirm = follow(main, OrderConfirmActivity_.class);
        // The balance radio button shows 372.00 and rb2 stays hidden for this user.
        waitFor(() -> text(confirm, R.id.rb1).equals("我的余额372.00元"));
        assertEquals(View.GONE, confirm.findViewById(R.id.rb2).getVisibility());
        click(confirm, R.id.btPay);
        OrderDetailActivity_ detail = follow(confirm, OrderDetailActivity_.class);
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("待服务"));
        // 372 − 168 = 204 left after paying by balance.
        assertEquals(204.0, myself().getMyAccountMoney(), 0.001);
        assertEquals(code, text(detail, R.id.tvOrderCode));
        // paid: the confirm screen now shows the server's refusal
        open(OrderConfirmActivity_.class, OrderConfirmActivity_.intent(detail).OrderCode(code).get());
        waitAlert("该订单不能支付");
        // 204 is short for 268: the code offers the recharge cards
        OrderConfirmActivity_ dear = open(OrderConfirmActivity_.class, OrderConfirmActivity_.intent(detail).OrderCode(book("10001", 7)).get());
        waitAlert("账户余额不足，请充值!");
        // 204 is below 268, so the balance label carries the shortfall note.
        assertEquals("我的余额204.00元（余额不足）", text(dear, R.id.rb1));
        // The alert's confirm button leads to the recharge card list.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        started(dear, RechargeCardListActivity_.class);
    }

    @Test
    public void firstPayOffersAlipayAndWechatWhichAnswerUnpaid() throws Exception
    {
        // A fresh account: no balance option, rb2 shown instead.
        String code = book(newUser("13900139000").getCustomerId(), 2);
        OrderConfirmActivity_ confirm = open(OrderConfirmActivity_.class, OrderConfirmActivity_.intent(RuntimeEnvironment.getApplication()).OrderCode(code).get());
        waitFor(() -> confirm.findViewById(R.id.rb2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirm.findViewById(R.id.rb1).getVisibility());

        // Alipay (checked first) answers "cancelled": the pay dialog closes, nothing more shows, the screen stays
        click(confirm, R.id.btPay);
        // Passes once a dialog exists and has closed; idle then lets any later posted work run
        // before checking it stayed closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(confirm).peekNextStartedActivity());

        // WeChat: the pay screen reports -2 (cancelled) through the broadcast, the dialog closes
        confirm.findViewById(R.id.rb3).performClick();
        click(confirm, R.id.btPay);
        Intent toWechat = started(confirm, WXPayEntryActivity.class);
        assertEquals("去微信付款...", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // The test opens the WeChat pay screen itself with the started intent; its report closes
        // the dialog.
        open(WXPayEntryActivity.class, toWechat);
        idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Both cancelled payments leave the order payable on the server and the confirm screen
        // open.
        assertEquals(1, details(code).getIsCanPay());
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void cancelNeedsReasonThenLeavesTheList() throws Exception
    {
        String code = book(oldLogin(PHONE, PASSWORD).getCustomerId(), 2);
        MainActivity main = main();
        ListView list = orderTab(main, 1);
        row(list, 0).findViewById(R.id.tvOrderCancel).performClick();
        Intent toCancel = started(main, OrderCancelActivity_.class);
        OrderCancelActivity_ cancel = open(OrderCancelActivity_.class, toCancel);
        assertEquals("订单编号：" + code, text(cancel, R.id.tvOrdercCode));
        // Sending with an empty remark only shows the toast and does not leave.
        click(cancel, R.id.tvCancel);
        assertEquals("请输入取消原因！", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.etRemark, "临时有事");
        click(cancel, R.id.tvCancel);
        waitFor(cancel::isFinishing);
        assertEquals("已取消", details(code).getOrderStateDesc());
        // Handing RESULT_OK back to main makes the list reload; the cancelled order leaves the
        // in-progress tab.
        shadowOf(main).receiveResult(toCancel, Activity.RESULT_OK, null);
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void commentWithPhotoIsStoredAndHidesTheButton() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = main();
        ListView list = history(main);
        row(list, 0).findViewById(R.id.tvComment).performClick();
        Intent toComment = started(main, CommentAddActivity_.class);
        CommentAddActivity_ comment = open(CommentAddActivity_.class, toComment);
        assertEquals("DD100001", text(comment, R.id.tvOrderCode));
        // Sending without text is refused with a toast before photo and rating are checked.
        click(comment, R.id.tvSend);
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());

        click(comment, R.id.imgAddImage);
        pick(comment);
        type(comment, R.id.etComment, "颜色很正");
        comment.findViewById(R.id.radio1).performClick();
        click(comment, R.id.tvSend);
        waitFor(comment::isFinishing);
        // Reads back the first comment listed for shop S001.
        com.dordelio.app.net.response.bean.CommentVo stored = call(NetworkClient.getAPI().getCommentList(new HJRequest<>(new HJGetCommentListBody("上海市", 7, "S001", 0, 1)))).getCommentList().get(0);
        assertEquals("颜色很正", stored.getComment());
        assertEquals(1, stored.getImages().size());

        // After RESULT_OK the finished row's comment button must be gone.
        shadowOf(main).receiveResult(toComment, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvComment).getVisibility());
    }

    @Test
    public void showNeedsTitleAndImageThenIsPosted() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = main();
        row(history(main), 0).findViewById(R.id.tvShow).performClick();
        ShowAddActivity_ show = follow(main, ShowAddActivity_.class);
        // Checks run title first, then image, each with its own toast.
        click(show, R.id.tvPublish);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        type(show, R.id.tvShowName, "春日裸粉");
        click(show, R.id.tvPublish);
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        click(show, R.id.ivCamera);
        pick(show);
        click(show, R.id.tvPublish);
        waitFor(show::isFinishing);
        assertEquals("春日裸粉", call(NetworkClient.getAPI().beautifulShowList(new HJRequest<>(new com.dordelio.app.net.request.HJBeautifulShowListBody("上海市", 7, 1)))).getShowProductList().get(0).getShowName());
        // Once posted, the finished order can no longer be shown.
        assertEquals(0, stored("10001", 2).getIsCanShow());
    }

    @Test
    public void shareReportsToServerAndCompletes() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = main();
        row(history(main), 0).findViewById(R.id.tvShare).performClick();
        ShareActivity_ share = follow(main, ShareActivity_.class);
        click(share, R.id.tv_wx);
        waitFor(share::isFinishing);
        assertEquals("恭喜，分享成功!", ShadowToast.getTextOfLatestToast());
        // The share report reaches the server asynchronously, hence the wait on the stored order.
        waitFor(() -> stored("10001", 2).getIsShare() == 1);
    }

    @Test
    public void pullUpAppendsTheNextPageAndTheOtherTabStartsAtPageOne() throws Exception
    {
        String customer = oldLogin(PHONE, PASSWORD).getCustomerId();
        // Seven unpaid orders: page 1 shows six, pulling up appends the seventh.
        for (int n = 0; n < 7; n++)
            book(customer, 2);
        MainActivity main = main();
        click(main, R.id.llOrder);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lvOrder)).getRefreshableView();
        waitFor(() -> rows(list) == 6);
        ((com.dordelio.app.fragment.OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.flMain)).onPullUpToRefresh(null);
        waitFor(() -> rows(list) == 7);
        click(main, R.id.tvOldOrder);
        // The history tab loads its own page 1 after the pull-up on the other tab.
        waitFor(() -> rows(list) == 1 && cell(row(list, 0), R.id.tvOrderCode).equals("订单号：DD100001"));
    }

    @Test
    public void payFromDetailRefreshesItOnReturn() throws Exception
    {
        String code = book(oldLogin(PHONE, PASSWORD).getCustomerId(), 2);
        OrderDetailActivity_ detail = open(OrderDetailActivity_.class, OrderDetailActivity_.intent(RuntimeEnvironment.getApplication()).OrderCode(code).get());
        waitFor(() -> detail.findViewById(R.id.tvPay).getVisibility() == View.VISIBLE);
        click(detail, R.id.tvPay);
        Intent toConfirm = started(detail, OrderConfirmActivity_.class);
        OrderConfirmActivity_ confirm = open(OrderConfirmActivity_.class, toConfirm);
        waitFor(() -> text(confirm, R.id.rb1).equals("我的余额372.00元"));
        click(confirm, R.id.btPay);
        started(confirm, OrderDetailActivity_.class);
        // the confirm screen reports no result: back on this page the order is paid all the same
        shadowOf(detail).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("待服务"));
        assertEquals(View.GONE, detail.findViewById(R.id.tvPay).getVisibility());
    }
}
