/*
 * Robolectric tests that drive the older balance and recharge screens against a server answering
 * with seed data, in which the logged-in user's balance starts at 372.0. Before each test the user
 * is logged in. cards() then opens the card list from my page and waits for its rows, and sets the
 * main and toCards fields so a test can hand the list's result back. The tests follow the list
 * into the card detail, physical card and balance history screens, handing each finished screen's
 * result back with receiveResult. One successful redemption moves the balance to 472.0, while
 * failed or cancelled payments leave it as it was.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.dordelio.app.activity.OldOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's balance and recharge cards, buying a card, redeeming a physical card, balance history. */
public class OldRechargeTest extends TestSupport
{
    /**
     * Set by cards() and kept so a test can return the card list's result to the same MainActivity
     * with the same request intent.
     */
    MainActivity main;
    Intent toCards;

    /**
     * Runs before every test, so each one starts with the seed phone and password logged in.
     */
    @Before
    public void loggedIn() throws Exception
    {
        loadingState();
        oldLogin(PHONE, PASSWORD);
    }

    /** The card list opened from my page's balance. */
    RechargeCardListActivity_ cards() throws Exception
    {
        main = OldAccountTest.userTab(true);
        click(main, R.id.tvMyAmount);
        // The intent main started is replayed through open(), so the card list receives exactly
        // the extras main put in it.
        toCards = started(main, RechargeCardListActivity_.class);
        RechargeCardListActivity_ cards = open(RechargeCardListActivity_.class, toCards);
        ListView list = (ListView) cards.findViewById(R.id.lvRechargeCard);
        // Three children means the rows are drawn; the getChildAt(1) lookups in the tests rely on
        // this wait.
        waitFor(() -> list.getChildCount() == 3);
        return cards;
    }

    @Test
    public void balanceAndCardsReturnTheBalanceToMyPage() throws Exception
    {
        RechargeCardListActivity_ cards = cards();
        ListView list = (ListView) cards.findViewById(R.id.lvRechargeCard);
        // 372.0 is the seed user's balance, and the same text must reappear on my page once the
        // result is handed back.
        assertEquals("372.0", text(cards, R.id.tvBalances));
        assertEquals("300元储值卡", cell(list.getChildAt(1), R.id.tvVmCardTitle));
        screenshot(cards, "old-recharge-cards");
        cards.finish();
        // Finishing the card list does not by itself reach main here, so its result code and
        // intent are passed back explicitly; idle() then lets main refresh tvMyAmount.
        shadowOf(main).receiveResult(toCards, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        idle();
        assertEquals("372.0", text(main, R.id.tvMyAmount));
    }

    @Test
    public void buyCardRunsTheUnpaidPaths() throws Exception
    {
        RechargeCardListActivity_ cards = cards();
        ListView list = (ListView) cards.findViewById(R.id.lvRechargeCard);
        // Position 1 is the 300 card row asserted in the test above; follow() opens the detail
        // screen this click started.
        list.performItemClick(list.getChildAt(1), 1, 1);
        RechargeCardDetailActivity_ buy = follow(cards, RechargeCardDetailActivity_.class);
        waitFor(() -> text(buy, R.id.tvVmCardDenomination).equals("300.00"));
        assertEquals("充值300元，可在全部门店使用", text(buy, R.id.tvVmCardDesc));

        // a bad reference phone: the server's message
        type(buy, R.id.etReferencePhone, "12345");
        click(buy, R.id.btnPay);
        // The reference phone is cleared afterwards so the later pay presses go through without
        // it.
        waitAlert("推荐人手机号格式不正确");
        type(buy, R.id.etReferencePhone, "");

        // Alipay (checked first) answers "cancelled": the code's failure dialog
        click(buy, R.id.btnPay);
        // The cast holds only if the latest dialog is a SweetAlertDialog, as this payment failure
        // dialog is.
        waitFor(() -> "支付失败！".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));

        // WeChat: the pay screen's broadcast -2 (cancelled) closes the dialog; the card stays unbought
        buy.findViewById(R.id.radioWxpay).performClick();
        click(buy, R.id.btnPay);
        // The pay entry screen is opened with the intent the detail screen started, and idle()
        // delivers its broadcast before the checks run.
        open(WXPayEntryActivity.class, started(buy, WXPayEntryActivity.class));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(buy.isFinishing());
        // The balance still being 372.0 shows the cancelled payment took no money.
        assertEquals(372.0, myself().getMyAccountMoney(), 0.001);
    }

    @Test
    public void physicalCardRaisesBalanceOnce() throws Exception
    {
        RechargeCardListActivity_ cards = cards();
        // Round 0 redeems the code and round 1 tries the same code again. Each round first presses
        // pay with an empty field to get the toast.
        for (int round = 0; round < 2; round++)
        {
            click(cards, R.id.btnPhysical);
            Intent toPay = started(cards, PhysicalPayActivity_.class);
            PhysicalPayActivity_ pay = open(PhysicalPayActivity_.class, toPay);
            click(pay, R.id.tvPhysicalPay);
            assertEquals("请输入充值卡卡号！", ShadowToast.getTextOfLatestToast());
            type(pay, R.id.etCardCode, "DD10000001");
            click(pay, R.id.tvPhysicalPay);
            if (round == 0)
            {
                waitFor(pay::isFinishing);
                assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
                // Only the result code is needed: the list reloads and shows 372.0 + 100 = 472.0.
                shadowOf(cards).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
                waitFor(() -> text(cards, R.id.tvBalances).equals("472.0"));
            }
            else
            {
                // The server refuses the reused code, so the pay screen stays open with the alert.
                waitAlert("该充值卡已被使用");
                assertFalse(pay.isFinishing());
            }
        }
        // Still 472.0 after both rounds, so the second redemption added nothing.
        assertEquals(472.0, myself().getMyAccountMoney(), 0.001);
    }

    @Test
    public void balanceHistoryListsRecordsAndStopsAtLastPage() throws Exception
    {
        RechargeCardListActivity_ cards = cards();
        click(cards, R.id.tvRecharge);
        MyAmountDetailActivity_ history = follow(cards, MyAmountDetailActivity_.class);
        // litTabs walks the whole window, so exactly one lit tab is expected across all of the
        // history screen.
        assertEquals(1, OldStartTest.litTabs(history.getWindow().getDecorView()));
        PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.lvMyAmountDetail);
        ListView list = pull.getRefreshableView();
        // Rows can exist before they are bound, so the wait also requires the second row's tvState
        // view.
        waitFor(() -> rows(list) == 2 && row(list, 1) != null && row(list, 1).findViewById(R.id.tvState) != null);
        assertEquals("372.0", text(history, R.id.tvAmount));
        assertEquals("订单支付", cell(row(list, 0), R.id.tvState));
        assertEquals("支出：", cell(row(list, 0), R.id.tvPaymentType));
        assertEquals("收入：", cell(row(list, 1), R.id.tvPaymentType));
        // Both records came in the first answer; pulling up again only toasts and adds no rows.
        history.onPullUpToRefresh(pull);
        assertEquals("已经到底啦！", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list) == 2);
    }

    @Test
    public void balanceHistoryPageThatFailedComesOnTheNextPull() throws Exception
    {
        // three bookings paid from the balance and cancelled: six more records, eight in all, two pages
        for (int i = 0; i < 3; i++)
        {
            // Paying and then cancelling each booking, in that order, adds two balance records per
            // round: 3 × 2 = 6, and 2 + 6 = 8.
            String code = book("10001", 2);
            call(com.dordelio.app.net.NetworkClient.getAPI().orderPay(new com.dordelio.app.net.request.HJRequest<>(new com.dordelio.app.net.request.HJOrderPayBody("上海市", 7, code, 1))));
            call(com.dordelio.app.net.NetworkClient.getAPI().orderCancel(new com.dordelio.app.net.request.HJRequest<>(new com.dordelio.app.net.request.HJOrderCancelBody("上海市", 7, code, "临时有事"))));
        }
        // Opened straight from the application context, without going through the card list.
        MyAmountDetailActivity_ history = open(MyAmountDetailActivity_.class, MyAmountDetailActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).get());
        PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.lvMyAmountDetail);
        ListView list = pull.getRefreshableView();
        // The first page holds six of the eight records.
        waitFor(() -> rows(list) == 6);
        try
        {
            // With the network off, the next-page pull fails with the alert. The finally block
            // turns the network back on even if the wait fails, so later steps and tests are
            // unaffected.
            network(false);
            history.onPullUpToRefresh(pull);
            waitAlert("网络连接失败，请检查网络！");
        }
        finally
        {
            network(true);
        }
        // Rows reach eight only if the failed page is requested again rather than skipped.
        history.onPullUpToRefresh(pull);
        waitFor(() -> rows(list) == 8);
    }
}
