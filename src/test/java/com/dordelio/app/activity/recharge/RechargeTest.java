/*
 * Covers the recharge flows after a login before each test: buying a card through both payment
 * channels, redeeming a code, and the balance records screen. Screens are opened by clicking on
 * the my tab and handing the recorded Intent to Robolectric.buildActivity or follow. Results a
 * real system would deliver are passed back by hand with receiveResult. PayTask's test result is
 * static and shared, so the After method clears it to keep one test's paid answer from reaching
 * the next.
 */
package com.dordelio.app.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dordelio.app.activity.home.MyTabTest.click;
import static com.dordelio.app.activity.home.MyTabTest.follow;
import static com.dordelio.app.activity.home.MyTabTest.openMyTab;
import static com.dordelio.app.activity.home.MyTabTest.text;
import static com.dordelio.app.activity.home.MyTabTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a recharge card, redeem a recharge code, the balance records screen nothing opens. */
public class RechargeTest extends TestSupport
{
    @Before
    public void loggedIn() throws Exception
    {
        login();
    }

    @After
    public void unpaid()
    {
        PayTask.setTestResult(null);
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every task due in that window, including
     * delayed posts that a plain idle would leave pending.
     */
    private static void idle()
    {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void buyCardRunsTheUnpaidPathsAndLeavesTheBalance() throws Exception
    {
        HomeActivity home = openMyTab().get();
        click(home, R.id.llRecharge);
        RechargeByCardActivity cards = follow(home, RechargeByCardActivity.class);
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recyclerView);
        // Waits until a holder exists at position 2, which means at least three card rows are
        // bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("300元储值卡", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDes)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The card tap records an Intent on the cards screen; that Intent, with its card data,
        // builds the pay screen.
        Intent toPay = shadowOf(cards).getNextStartedActivity();
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, toPay).setup().get();
        waitText(pay, R.id.tvDes, "充值300元，可在全部门店使用");
        // The amount text uses the full-width ￥ sign and one decimal place.
        assertEquals("￥300.0", text(pay, R.id.tvMoney));

        // a reference phone, when given, must be a phone number
        ((EditText) pay.findViewById(R.id.etPhone)).setText("12345");
        // A non-empty phone that is not a valid number is refused with error_phone before any
        // payment starts.
        click(pay, R.id.tvPay);
        assertEquals(pay.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etPhone)).setText("");

        // Alipay (checked first) answers "cancelled": the screen stays, no result
        click(pay, R.id.tvPay);
        // Two advances, 1 s in all, leave time for the payment call and its posted answer to reach
        // the screen before checking that it stays open.
        idle();
        idle();
        assertFalse(pay.isFinishing());

        // WeChat: its pay entry gets the server's payment order and answers "cancelled"
        click(pay, R.id.rdoWxPay);
        click(pay, R.id.tvPay);
        // WeChat starts its entry screen from the application context, so the wait peeks there
        // without consuming, and the next line takes the Intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toWx.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, toWx).setup();
        idle();
        assertFalse(pay.isFinishing());
        // A cancelled payment sets no RESULT_OK on the pay screen.
        assertTrue(shadowOf(pay).getResultCode() != Activity.RESULT_OK);

        // the balance is what it was
        click(home, R.id.llMyAmount);
        BalanceActivity balance = follow(home, BalanceActivity.class);
        // The balance screen writes the plain ¥ sign, unlike the my tab's ￥; 372.0 is the
        // unchanged starting balance.
        waitText(balance, R.id.tvMoney, "¥372.0");

        // a paid answer (test only) takes the success path
        PayTask.setTestResult("resultStatus={9000};memo={};result={}");
        // WeChat was selected last, so Alipay is chosen again for PayTask's test result to apply.
        click(pay, R.id.rdoAlipay);
        click(pay, R.id.tvPay);
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** A title bar padded by the status bar height keeps its 48dp of content below the padding. */
    public static void barBelowStatusBar(Activity screen)
    {
        View bar = screen.findViewById(R.id.titlebar);
        assertTrue(bar.getPaddingTop() > 0);
        // The height minus the top padding must equal 48dp in pixels, rounded; at density 2.0 that
        // is 96 px.
        assertEquals(Math.round(48 * screen.getResources().getDisplayMetrics().density), bar.getHeight() - bar.getPaddingTop());
    }

    @Test
    public void redeemCodeRaisesTheBalanceOnce() throws Exception
    {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = openMyTab();
        HomeActivity home = controller.get();
        // 372.0 is the starting balance; after one redeemed code, the wait at the end expects
        // 472.0.
        waitText(home, R.id.tvMyAmount, "￥372.0");
        click(home, R.id.llRechargeCode);
        Intent toRedeem = shadowOf(home).getNextStartedActivity();
        RechargeVcodeActivity redeem = Robolectric.buildActivity(RechargeVcodeActivity.class, toRedeem).setup().get();
        screenshot(redeem, "redeem");
        barBelowStatusBar(redeem);

        click(redeem, R.id.tvCommit);
        // Submitting with no code shows hint_input_code and sends nothing.
        assertEquals(redeem.getString(R.string.hint_input_code), ShadowToast.getTextOfLatestToast());

        EditText code = (EditText) redeem.findViewById(R.id.etCode);
        code.setText("DD10000001");
        click(redeem, R.id.tvCommit);
        waitToast(redeem.getString(R.string.recharg_succ));
        // A successful redeem clears the field; the same code typed again is refused with the
        // server's message.
        assertEquals("", code.getText().toString());
        code.setText("DD10000001");
        click(redeem, R.id.tvCommit);
        waitToast("该充值卡已被使用");

        click(redeem, R.id.titlebarBack);
        assertTrue(redeem.isFinishing());
        // Going back finishes with RESULT_OK, since a code was redeemed.
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        // Robolectric does not route the result to home by itself, so it is passed back here; home
        // then reloads, and the balance shows 372.0 + 100 = 472.0.
        shadowOf(home).receiveResult(toRedeem, Activity.RESULT_OK, null);
        waitText(home, R.id.tvMyAmount, "￥472.0");
    }

    @Test
    public void recordsScreenListsTheBalanceHistoryWhenStarted() throws Exception
    {
        // Started directly, since no screen in these tests opens the records.
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 shows a credit with a leading plus sign; row 0 carries the state text checked
        // next.
        assertEquals("+500.0", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("订单支付", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvState)).getText().toString());
        screenshot(records, "recharge-records");
    }
}
