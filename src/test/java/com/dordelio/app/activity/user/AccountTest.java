/*
 * Covers the account flows from the my tab: logging in, the login screen's field checks,
 * registering, resetting the password with an issued code, and the profile's nickname, avatar and
 * logout. The screens are chained by taking each recorded Intent, building the next activity from
 * it, and passing its result back to the caller with receiveResult. The login state is read
 * through UserCache.load(), which is null when logged out. logIn and requestCode wrap the steps
 * the tests repeat.
 */
package com.dordelio.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.session.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.dordelio.app.activity.home.MyTabTest.click;
import static com.dordelio.app.activity.home.MyTabTest.follow;
import static com.dordelio.app.activity.home.MyTabTest.openMyTab;
import static com.dordelio.app.activity.home.MyTabTest.text;
import static com.dordelio.app.activity.home.MyTabTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account from the my tab: log in, register and reset the password, profile: avatar, nickname, log out. */
public class AccountTest extends TestSupport
{
    /** Types phone and password into the login screen and taps login. */
    static void logIn(LoginActivity login, String phone, String pwd)
    {
        // Types both fields and taps login without checking whether the button is enabled; any
        // result comes later by toast or by finishing.
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, pwd);
        click(login, R.id.tvLogin);
    }

    /** Asks for a code on the register screen and returns the one the stand-in issued. */
    static String requestCode(RegisterActivity register, String phone) throws Exception
    {
        type(register, R.id.etPhone, phone);
        click(register, R.id.tvCode);
        // The code is read from the server only after the success toast, so it has been issued by
        // then.
        waitToast(register.getString(R.string.get_code_succ));
        return server.code(phone);
    }

    @Test
    public void logInFromMyTabShowsServerMessageThenTheProfile() throws Exception
    {
        ActivityController<HomeActivity> controller = openMyTab();
        HomeActivity home = controller.get();
        click(home, R.id.tvLogin);
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        logIn(login, PHONE, "654321");
        // A wrong password leaves the login screen open and shows the server's own message.
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        logIn(login, PHONE, PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login stores the customer in UserCache; 10001 is the id returned for PHONE.
        assertEquals("10001", UserCache.load().getValue().customerId);
        assertEquals("action_clientId", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        controller.pause();
        // The result is delivered between pause and resume, as when the login screen closes on top
        // of home; home then shows the balance and name and hides its login button.
        shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, null);
        controller.resume();
        waitText(home, R.id.tvMyAmount, "￥372.0");
        assertEquals("小美", text(home, R.id.tvUserName));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void logInChecksItsFieldsBeforeAsking() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.tvLogin);
        // The button stays disabled until the phone has 11 digits and the password is not blank;
        // each case below checks one missing condition.
        assertFalse(button.isEnabled());
        screenshot(login, "login");
        type(login, R.id.etPhone, PHONE);
        assertFalse(button.isEnabled());
        type(login, R.id.etPwd, " ");
        assertFalse(button.isEnabled());
        type(login, R.id.etPhone, "1380013800");
        type(login, R.id.etPwd, PASSWORD);
        assertFalse(button.isEnabled());

        logIn(login, "10000000000", PASSWORD);
        // An 11-digit number that is not a valid phone is refused with error_phone, and nobody is
        // logged in.
        assertEquals(login.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
        assertNull(UserCache.load().getValue());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Exception
    {
        HomeActivity home = openMyTab().get();
        click(home, R.id.tvLogin);
        LoginActivity login = follow(home, LoginActivity.class);
        click(login, R.id.tvReg);
        RegisterActivity register = follow(login, RegisterActivity.class);
        // Opened through tvReg, the screen runs in register mode and shows llReadMe.
        assertEquals(View.VISIBLE, register.findViewById(R.id.llReadMe).getVisibility());

        String phone = "13900139000";
        type(register, R.id.etCode, requestCode(register, phone));
        type(register, R.id.etPwd, "abc123");
        click(register, R.id.tvRegister);
        waitFor(register::isFinishing);
        // The success toast is checked after the screen finishes, since both come from the same
        // reply.
        assertEquals(register.getString(R.string.register_succ), ShadowToast.getTextOfLatestToast());

        // The login screen under register is still open, so logging in there with the new account
        // finishes it.
        logIn(login, phone, "abc123");
        waitFor(login::isFinishing);
        // The new account's default name ends with the phone's last four digits, 9000 here.
        assertEquals("用户9000", UserCache.load().getValue().customerName);
    }

    @Test
    public void resetThePasswordWithTheIssuedCode() throws Exception
    {
        HomeActivity home = openMyTab().get();
        click(home, R.id.tvLogin);
        LoginActivity login = follow(home, LoginActivity.class);
        click(login, R.id.tvGetPassword);
        RegisterActivity reset = follow(login, RegisterActivity.class);
        // Opened through tvGetPassword, the same screen runs in reset mode with llReadMe GONE.
        assertEquals(View.GONE, reset.findViewById(R.id.llReadMe).getVisibility());

        // an unknown phone gets no code: the server's message
        type(reset, R.id.etPhone, "13900139001");
        click(reset, R.id.tvCode);
        waitToast("该手机号尚未注册");

        String code = requestCode(reset, PHONE);
        type(reset, R.id.etPwd, "new888");
        // Prefixing "0" makes a code the server refuses, while the issued code stays valid for the
        // retry below.
        type(reset, R.id.etCode, "0" + code);
        click(reset, R.id.tvRegister);
        waitToast("验证码错误");
        type(reset, R.id.etCode, code);
        click(reset, R.id.tvRegister);
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.set_pwd_succ), ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused and only the new one logs in.
        logIn(login, PHONE, PASSWORD);
        waitToast("手机号或密码错误");
        logIn(login, PHONE, "new888");
        waitFor(login::isFinishing);
    }

    @Test
    public void profileChangesAvatarAndNicknameThenLogsOut() throws Exception
    {
        // login() sets the session before home opens, so the my tab loads the profile at once.
        login();
        ActivityController<HomeActivity> controller = openMyTab();
        HomeActivity home = controller.get();
        waitText(home, R.id.tvMyAmount, "￥372.0");
        click(home, R.id.ivHead);
        Intent toProfile = shadowOf(home).getNextStartedActivity();
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, toProfile).setup().get();
        assertEquals("小美", text(profile, R.id.tvUserName));

        // nickname: blank is refused on the screen, a name goes to the server
        click(profile, R.id.llUserName);
        Intent toName = shadowOf(profile).getNextStartedActivity();
        NickNameActivity name = Robolectric.buildActivity(NickNameActivity.class, toName).setup().get();
        assertEquals("小美", text(name, R.id.etNiceName));
        type(name, R.id.etNiceName, "  ");
        click(name, R.id.titlebarRight);
        // A nickname made only of spaces is refused on the screen with please_input_username, and
        // nothing is sent.
        assertEquals(name.getString(R.string.please_input_username), ShadowToast.getTextOfLatestToast());
        type(name, R.id.etNiceName, "美美");
        click(name, R.id.titlebarRight);
        assertTrue(name.isFinishing());
        // The nickname screen's result code and Intent are passed on unchanged; the profile then
        // sends the name and shows update_succ.
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitToast(profile.getString(R.string.update_succ));
        assertEquals("美美", text(profile, R.id.tvUserName));

        // avatar: the image selector returns a picture file
        click(profile, R.id.llUserFace);
        Intent toPicker = shadowOf(profile).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), toPicker.getComponent().getClassName());
        // Writes a 16x16 PNG into the shadow's external pictures directory, creating it first, so
        // the profile can upload a real file.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture))
        {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picked path is returned under select_result, as a list with one entry.
        shadowOf(profile).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        waitToast(profile.getString(R.string.upload_succ));

        // back on the my tab: the server's new name and picture
        click(profile, R.id.titlebarBack);
        // The profile's result makes home reload, so the new name and the uploaded face URL come
        // from the server.
        shadowOf(home).receiveResult(toProfile, shadowOf(profile).getResultCode(), null);
        waitText(home, R.id.tvUserName, "美美");
        // The URL is passed as the assertion message, so a failure shows the value received.
        assertTrue(UserCache.load().getValue().userFace, UserCache.load().getValue().userFace.contains("/img/up1."));

        // log out
        click(home, R.id.ivHead);
        profile = follow(home, UserActivity.class);
        // Logout finishes the profile and clears UserCache; pausing and resuming home brings its
        // login button back.
        click(profile, R.id.tvLogout);
        assertTrue(profile.isFinishing());
        controller.pause().resume();
        assertNull(UserCache.load().getValue());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
    }
}
