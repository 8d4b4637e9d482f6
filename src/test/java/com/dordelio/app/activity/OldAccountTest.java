/*
 * Exercises the older account screens against the stub server. Each test reaches MainActivity on
 * its user tab through userTab, then drives login, the three-step register and reset chain, the
 * profile editor, collections, the service-call dialog and settings by clicking views. Activities
 * are built separately and are not linked, so each child's result is handed to its parent by hand
 * with receiveResult before the parent's reaction is checked. State shared across steps is the
 * server's store, reset per test by TestSupport, and the user cache the program fills on login,
 * which UserInfoCache reads back.
 */
package com.dordelio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.setting.SettingActivity;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJLoginBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJLoginRsponse;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.dordelio.app.activity.OldOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's my page, login, register and reset, avatar, nickname and logout, collections, service call, settings and about. */
public class OldAccountTest extends TestSupport
{
    /**
     * JUnit runs the superclass's freshProcess first, so loadingState always starts from a reset
     * server and cleared statics.
     */
    @Before
    public void loading() throws Exception
    {
        loadingState();
    }

    /** MainActivity_ with its user tab open, showing the profile when logged in. */
    static MainActivity userTab(boolean loggedIn) throws Exception
    {
        // Logged out, this returns as soon as the tab is clicked.
        MainActivity main = main();
        click(main, R.id.llUser);
        if (loggedIn)
        {
            // Logged in, the tab is ready only once the profile request has answered and
            // tvUserName shows the seed user's nickname. waitFor pumps the looper until then.
            waitFor(() -> text(main, R.id.tvUserName).equals("小美"));
        }
        return main;
    }

    @Test
    public void myPageShowsTheServersProfile() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = userTab(true);
        // The balance and collection count must match the seed user's record on the server, which
        // shows the page is filled from the server's answer.
        assertEquals("￥372.00", text(main, R.id.tvMyAmount));
        assertEquals("2", text(main, R.id.tvMyCollect));
        assertEquals(PHONE, text(main, R.id.tvUserId));
        // Logged in, the login prompt is gone and the name view shows in its place.
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUserName).getVisibility());
        screenshot(main, "old-user");
    }

    @Test
    public void loginShowsServersRefusalThenFillsMyPage() throws Exception
    {
        MainActivity main = userTab(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
        click(main, R.id.tvLogin);
        // The intent is kept because it is the request that has to be answered later with
        // receiveResult.
        Intent toLogin = started(main, LoginActivity_.class);
        LoginActivity_ login = open(LoginActivity_.class, toLogin);

        // empty phone: the code sends nothing and says nothing
        click(login, R.id.login);
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.mETPhone, PHONE);
        // A wrong password does reach the server, and the server's refusal text is what the alert
        // must show.
        type(login, R.id.mETPassword, "000000");
        click(login, R.id.login);
        waitAlert("手机号或密码错误");

        type(login, R.id.mETPassword, PASSWORD);
        click(login, R.id.login);
        // Success finishes the login screen. The toast and the cached customer id 10001 show that
        // the server's user was saved.
        waitFor(login::isFinishing);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", UserInfoCache.getInstance(login).getCache().getCustomerId());
        // Passing the login result back by hand makes MainActivity reload the profile, which the
        // waits below check.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        waitFor(() -> text(main, R.id.tvUserName).equals("小美"));
        assertEquals("￥372.00", text(main, R.id.tvMyAmount));
    }

    /** Request code, check it, set the password: the three steps from the login screen's link. */
    static void threeSteps(int link, String title, String phone, String password) throws Exception
    {
        // Opened with a null intent, the login screen only serves as the start of the chain.
        LoginActivity_ login = open(LoginActivity_.class, null);
        click(login, link);
        RequestVCodeActivity_ request = follow(login, RequestVCodeActivity_.class);
        assertEquals(title, text(request, R.id.tvTitle));
        // Sending with an empty phone must not make the server issue a code for any number, so
        // server.code(phone) stays null.
        click(request, R.id.mBTNSendVCode);
        assertNull(server.code(phone));
        type(request, R.id.mETPhone, phone);
        click(request, R.id.mBTNSendVCode);
        Intent toCheck = started(request, CheckVCodeActivity_.class);
        CheckVCodeActivity_ check = open(CheckVCodeActivity_.class, toCheck);
        assertEquals("手机号：" + phone, text(check, R.id.mTVPhone));
        // A wrong code is chosen to differ from the issued one whatever it is. If the server sent
        // 000000 the test types 111111, otherwise it types 000000, so the refusal is certain.
        type(check, R.id.mETVCode, server.code(phone).equals("000000") ? "111111" : "000000");
        click(check, R.id.mBtnSubmit);
        waitAlert("验证码错误");
        type(check, R.id.mETVCode, server.code(phone));
        click(check, R.id.mBtnSubmit);
        Intent toPassword = started(check, SetPasswordActivity_.class);
        SetPasswordActivity_ set = open(SetPasswordActivity_.class, toPassword);
        assertEquals(title, text(set, R.id.tvTitle));
        // An empty password is refused locally with a toast, without any request.
        click(set, R.id.btnReg);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.mETPassword, password);
        click(set, R.id.btnReg);
        waitFor(set::isFinishing);
        // OK unwinds the chain
        shadowOf(check).receiveResult(toPassword, shadowOf(set).getResultCode(), null);
        assertTrue(check.isFinishing());
        shadowOf(request).receiveResult(toCheck, shadowOf(check).getResultCode(), null);
        assertTrue(request.isFinishing());
    }

    /**
     * Logs in through the older client directly, bypassing the screens, so a test can check the
     * account the screens produced. The body carries a fixed city and the given phone and
     * password.
     */
    static HJLoginRsponse login(String phone, String password) throws Exception
    {
        return call(NetworkClient.getAPI().userLogin(new HJRequest<>(new HJLoginBody("上海市", 7, phone, password))));
    }

    @Test
    public void registerInThreeStepsWithTheServersCode() throws Exception
    {
        // A new number registers as customer 10002, the id after the seed user's 10001, and its
        // chosen password works at once.
        threeSteps(R.id.reg, "用户注册", "13700137000", "abc123");
        assertEquals("10002", login("13700137000", "abc123").getCustomerId());
    }

    @Test
    public void resetPasswordInThreeSteps() throws Exception
    {
        // After the reset the new password logs in as the same customer 10001, and the old
        // password gets the server's refusal message.
        threeSteps(R.id.getPassword, "找回密码", PHONE, "newpass");
        assertEquals("10001", login(PHONE, "newpass").getCustomerId());
        assertEquals("手机号或密码错误", login(PHONE, PASSWORD).getFailedMsg());
    }

    @Test
    public void avatarNicknameAndLogout() throws Exception
    {
        oldLogin(PHONE, PASSWORD);
        MainActivity main = userTab(true);
        click(main, R.id.llUserInfo);
        Intent toUser = started(main, UserActivity_.class);
        UserActivity_ user = open(UserActivity_.class, toUser);
        assertEquals("小美", text(user, R.id.tvCustomerName));

        click(user, R.id.layoutUserFace);
        // After the avatar is picked, the wait holds until the screen's own user record,
        // user.mySelf, has a head image ending in the uploaded path /img/up1.png.
        pick(user);
        // the screen's own reload redraws the name: wait for it before changing the name
        waitFor(() -> user.mySelf.getHeadImg().endsWith("/img/up1.png"));

        click(user, R.id.layoutCustomerName);
        Intent toName = started(user, NiceNameActivity_.class);
        NiceNameActivity_ name = open(NiceNameActivity_.class, toName);
        click(name, R.id.tvConfirm);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.etNiceName, "美美");
        click(name, R.id.tvConfirm);
        // The nickname screen's result is passed to UserActivity by hand. The toast, the label and
        // the server's own record through myself() must all show the new name.
        shadowOf(user).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitToast("修改成功!");
        assertEquals("美美", text(user, R.id.tvCustomerName));
        assertEquals("美美", myself().getNiceName());

        // Logout finishes the screen at once and clears the cached user. Its result then has to
        // bring back MainActivity's login prompt.
        click(user, R.id.btLogout);
        assertTrue(user.isFinishing());
        assertNull(UserInfoCache.getInstance(user).getCache());
        shadowOf(main).receiveResult(toUser, shadowOf(user).getResultCode(), null);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void collectionsListProductsAndShopsOfTheUser() throws Exception
    {
        MainActivity main = userTab(false);
        // Logged out, the collection link leads to the login screen instead of the list.
        click(main, R.id.tvMyCollect);
        started(main, LoginActivity_.class);

        oldLogin(PHONE, PASSWORD);
        main = userTab(true);
        click(main, R.id.tvMyCollect);
        MyCollectActivity_ collect = follow(main, MyCollectActivity_.class);
        // PullToRefreshGridView wraps the real GridView, and rows are counted on the inner one.
        GridView products = ((PullToRefreshGridView) collect.findViewById(R.id.gvProduct)).getRefreshableView();
        waitFor(() -> products.getChildCount() == 1);
        assertEquals("星空渐变美甲", cell(products.getChildAt(0), R.id.tvName));
        click(collect, R.id.tvShop);
        // The shop list exists only after switching tabs. The test waits for the view, then for
        // its single row to be laid out with a name view, before reading it.
        waitFor(() -> collect.findViewById(R.id.lvShop) != null);
        ListView shops = ((PullToRefreshListView) collect.findViewById(R.id.lvShop)).getRefreshableView();
        waitFor(() -> rows(shops) == 1 && row(shops, 0) != null && row(shops, 0).findViewById(R.id.tvName) != null);
        assertEquals("陆家嘴店", cell(row(shops, 0), R.id.tvName));
    }

    @Test
    public void serviceCallOpensTheDialer() throws Exception
    {
        MainActivity main = userTab(false);
        click(main, R.id.llServicePhone);
        // The service number is offered in a SweetAlertDialog. Confirming starts ACTION_DIAL,
        // which only opens the dialer, with a tel: URI built from R.string.service_tell.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("联系客服", dialog.getTitleText());
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + main.getString(R.string.service_tell)), dial.getData());
    }

    @Test
    public void settingsOpenAboutAndOldAboutCloses() throws Exception
    {
        MainActivity main = userTab(false);
        click(main, R.id.llSetting);
        SettingActivity setting = follow(main, SettingActivity.class);
        // The version label has to show V1.0.7.
        assertEquals("V1.0.7", text(setting, R.id.tvVersion));
        click(setting, R.id.llAbout);
        // The settings link opens the newer AboutActivity. The older AboutActivity_ is then opened
        // on its own to check that its back view finishes it.
        follow(setting, com.dordelio.app.activity.setting.AboutActivity.class);

        AboutActivity_ about = open(AboutActivity_.class, null);
        assertFalse(about.isFinishing());
        click(about, R.id.tvBack);
        assertTrue(about.isFinishing());
    }
}
