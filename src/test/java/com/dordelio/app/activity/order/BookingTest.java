/*
 * Drives the booking flow end to end under Robolectric: each test logs in, opens a product or the
 * custom-design screen, answers the date screen, then builds the confirm screen and checks what
 * each payment choice does. No screen is launched by the system. The helpers take the intent a
 * caller started off its shadow, build the next activity from that intent with setup(), and feed
 * results back by hand with receiveResult. The static helpers idle, text, pickDate, next and
 * forResult are shared with OrderListTest, and book chains them in the order the app needs:
 * product page, date, then confirm.
 */
package com.dordelio.app.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;
import com.dordelio.app.activity.recharge.RechargeByCardActivity;
import com.dordelio.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking: product page -> date -> order -> confirm -> pay by balance, Alipay, WeChat; custom design. */
public class BookingTest extends TestSupport
{
    /**
     * Runs the tasks pending on the main looper, so that work posted by a click (a started screen,
     * a toast) is done before the test reads it.
     */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the id up from the window's decor view, so a view anywhere in the activity's layout is
     * found.
     */
    static String text(Activity a, int id)
    {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * holds no such id.
     */
    static String text(View v, int id)
    {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks tomorrow 15:30 on the date screen the caller started, confirms, and hands the result back. */
    static void pickDate(Activity caller, Intent started) throws Exception
    {
        // Fails the test here if the caller started some other screen, rather than building the
        // wrong activity.
        assertEquals(OrderDateActivity.class.getName(), started.getComponent().getClassName());
        // Building from the caller's own intent lets the date screen read whatever extras the
        // caller passed, as if the system had started it.
        OrderDateActivity date = Robolectric.buildActivity(OrderDateActivity.class, started).setup().get();
        // Tomorrow at 15:30 always lies after the current moment; add() also rolls the month and
        // year over, so 31 December becomes 1 January.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) date.findViewById(R.id.timePicker)).setCurrentHour(15);
        ((TimePicker) date.findViewById(R.id.timePicker)).setCurrentMinute(30);
        // The title bar's right button confirms the choice, and the screen must then be finishing
        // with its result set.
        date.findViewById(R.id.titlebarRight).performClick();
        assertTrue(date.isFinishing());
        // Robolectric does not deliver results between built activities, so the date screen's code
        // and intent are handed to the caller under the same intent the caller started.
        shadowOf(caller).receiveResult(started, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
    }

    /** Waits for the caller to start that screen and returns its intent. */
    static Intent next(final Activity caller, Class<?> screen) throws Exception
    {
        // peek leaves the entry on the list, so each poll sees the same start until it targets the
        // wanted class.
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(caller).peekNextStartedActivity().getComponent().getClassName()));
        // Only now is the entry removed, so the next call sees whatever screen is started after
        // this one.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The screen the caller just started for result (taken off both of the host's lists). */
    static Intent forResult(Activity caller)
    {
        // The for-result entry is popped first; the second call drops the matching plain entry so
        // that a later next() is not handed this same screen again.
        Intent i = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity();
        return i;
    }

    /** Books product productId from its page and opens the confirm screen with the new order loaded. */
    static OrderConfirmActivity book(int productId) throws Exception
    {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productid", productId);
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        // Waits until the suggested shop inside shopView shows a name before tvBuy is clicked.
        waitFor(() -> text(product.findViewById(R.id.shopView), R.id.tvName).length() > 0);
        product.findViewById(R.id.tvBuy).performClick();
        idle();
        // The buy button starts the date screen for result, and once the date comes back the
        // product page starts the confirm screen, which next() picks up.
        pickDate(product, forResult(product));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next(product, OrderConfirmActivity.class)).setup().get();
        waitFor(() -> text(confirm, R.id.tvProductName).length() > 0);
        // The confirm screen shows the time picked in pickDate, with seconds written as :00.
        assertTrue(text(confirm, R.id.tvTime).endsWith(" 15:30:00"));
        return confirm;
    }

    @Test
    public void balancePaysThenTooLittleBalanceOffersRecharge() throws Exception
    {
        login();
        OrderConfirmActivity confirm = book(3);
        assertEquals("樱花彩绘美甲", text(confirm, R.id.tvProductName));
        // The balance radio button's own label carries the account balance, so it is read from
        // rdoAmmount.
        assertEquals("我的余额：372.0元", text(confirm, R.id.rdoAmmount));
        confirm.findViewById(R.id.rdoAmmount).performClick();
        confirm.findViewById(R.id.tvSubmit).performClick();
        Intent detail = next(confirm, OrderDetailActivity.class);
        // A balance payment leaves the confirm screen with RESULT_OK and starts the order detail
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The detail loads its status asynchronously, so the test waits for the status text of a
        // paid order.
        waitFor(() -> "待服务".equals(text(d, R.id.tvOrderStatus)));

        // 372 - 198 = 174 left: the next booking offers a recharge, and balance can't pay it
        confirm = book(3);
        assertEquals("我的余额：174.0元", text(confirm, R.id.rdoAmmount));
        // With too little balance the confirm screen shows a dialog as soon as it loads; it is
        // kept so that the later wait can tell a newer dialog from it.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，请先充值", ((TextView) offer.findViewById(R.id.confirmDialogMessage)).getText().toString());
        confirm.findViewById(R.id.rdoAmmount).performClick();
        confirm.findViewById(R.id.tvSubmit).performClick();
        OrderConfirmActivity c = confirm;
        // Submitting with balance shows a second dialog. The wait needs a dialog other than the
        // first one that also has the confirm dialog's message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().findViewById(R.id.confirmDialogMessage) != null);
        assertEquals("账户余额不足，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmDialogMessage)).getText().toString());
        // Advances the clock one second so that tasks posted with a delay have run before
        // forResult looks for the recharge screen; a plain idle() would not run them.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent recharge = forResult(c);
        assertEquals(RechargeByCardActivity.class.getName(), recharge.getComponent().getClassName());
        // leaving the recharge screen without paying goes to the orders tab
        shadowOf(c).receiveResult(recharge, Activity.RESULT_CANCELED, null);
        // Index 2 is the tab the home screen is asked to open.
        Intent home = shadowOf(c).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("index", 0));
        assertTrue(c.isFinishing());
    }

    @Test
    public void customDesignWithAPickedPhoto() throws Exception
    {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // llFind switches home to the find tab, and layoutDiy only exists once that tab's content
        // is in place, hence the wait.
        home.findViewById(R.id.llFind).performClick();
        idle();
        waitFor(() -> home.findViewById(R.id.layoutDiy) != null);
        home.findViewById(R.id.layoutDiy).performClick();
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, next(home, DiyActivity.class)).setup().get();
        waitFor(() -> text(diy, R.id.tvDiyPrice).length() > 0);
        // This uses the full-width yuan sign, unlike the ¥ the confirm screen shows later.
        assertEquals("￥168.0", text(diy, R.id.tvDiyPrice));
        // The suggested shop's name is kept so that the confirm screen can be checked against it.
        String shop = text(diy.findViewById(R.id.shopView), R.id.tvName);
        diy.findViewById(R.id.tvSubmit).performClick();
        idle();
        // Submitting before a picture is chosen only shows a toast and starts no screen.
        assertEquals("请上传定制图片", ShadowToast.getTextOfLatestToast());
        // ivDiy opens the image selector for result, which pickPhoto answers with the path of a
        // PNG it writes.
        diy.findViewById(R.id.ivDiy).performClick();
        idle();
        OrderListTest.pickPhoto(diy, "diy");
        diy.findViewById(R.id.tvSubmit).performClick();
        idle();
        // Once a picture is set, submit goes through the same date screen as a product booking.
        pickDate(diy, forResult(diy));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next(diy, OrderConfirmActivity.class)).setup().get();
        // ShadowToast keeps the latest toast, so a toast shown before the confirm screen was built
        // still counts.
        assertEquals("提交定制成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(confirm, R.id.tvProductName).length() > 0);
        assertEquals("DIY美甲", text(confirm, R.id.tvProductName));
        assertEquals(shop, text(confirm, R.id.tvShopName));
        assertEquals("¥168.0", text(confirm, R.id.tvOrderTotalMoney));
    }

    @Test
    public void alipayAndWeChatAnswerUnpaid() throws Exception
    {
        login();
        OrderConfirmActivity confirm = book(1);
        // Alipay is pre-checked; its stand-in answers 6001 (cancelled): the screen stays, the order stays unpaid
        confirm.findViewById(R.id.tvSubmit).performClick();
        // Nothing on screen changes when payment is declined, so the test waits a fixed 1.5
        // seconds of wall-clock time for any asynchronous answer, then checks that nothing moved
        // on.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(confirm.isFinishing());
        // RESULT_CANCELED is an activity's default result, so this shows that the payment path set
        // no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());

        // WeChat: the stand-in still takes the order for payment (it refuses paid ones), and its app answers -2
        confirm.findViewById(R.id.rdoWxPay).performClick();
        // Idles so that whatever reacts to the changed radio choice runs before submit.
        idle();
        confirm.findViewById(R.id.tvSubmit).performClick();
        Intent wx = next(confirm, WXPayEntryActivity.class);
        // WXPayEntryActivity reports the outcome by broadcast rather than by an activity result,
        // and the application's shadow records it.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        idle();
        // Takes the first recorded broadcast with the pay action; get() throws if none was sent,
        // which fails the test.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(b -> "com.dordelio.app.wxpay".equals(b.getAction())).findFirst().get();
        // 0 is only the fallback for a missing extra, so the check cannot pass by default.
        assertEquals(-2, broadcast.getIntExtra("result", 0));
        assertFalse(confirm.isFinishing());
    }
}
