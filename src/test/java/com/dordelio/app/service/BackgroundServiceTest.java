/*
 * Drives BackgroundService the way Android would, from the intents that StartActivity, the push
 * client id path and LoginActivity start, and checks the results through AppConfig, SpUtil and the
 * console. System.out is teed into a buffer so the service's request log lines can be searched
 * while they still print. The action_all start must fill the open-city list and product config and
 * send the device config. An action_clientId run before login must not send the client id; the one
 * queued after a successful login must send it.
 */
package com.dordelio.app.service;

import android.content.Context;
import android.content.Intent;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.StartActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.user.LoginActivity;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import static com.dordelio.app.activity.home.MyTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background jobs: device config, open cities and product types from the start; the push client id after login. */
public class BackgroundServiceTest extends TestSupport
{
    /** Runs the service as Android would for the intent an app part started. */
    private static void run(Intent started) throws Exception
    {
        // Fails early if the intent targets some other component, so the test never runs the
        // service on an intent meant elsewhere.
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // create() followed by startCommand(0, 1) mirrors onCreate and onStartCommand with no
        // flags and start id 1. Callers poll with waitFor for the results.
        Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
    }

    private static Intent nextService()
    {
        // Each call takes one queued started-service intent off the application shadow. Repeated
        // calls walk the queue and give null once it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void startLoginAndPushFeedTheBackgroundJobs() throws Exception
    {
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final PrintStream console = System.out;
        // Each byte goes to the real console and, under the buffer's lock, into the buffer. The
        // lock pairs with the one in logged(), which reads the buffer while other threads may
        // still be writing to it.
        System.setOut(new PrintStream(new OutputStream()
        {
            @Override
            public void write(int b)
            {
                console.write(b);
                synchronized (log)
                {
                    log.write(b);
                }
            }
        }, true));
        try
        {
            // the start: device config sent, cities and product types kept
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dordelio.app");
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
            Intent all = shadowOf(start).getNextStartedService();
            assertEquals("action_all", all.getAction());
            run(all);
            // The city list and the product config arrive asynchronously, and both must be
            // non-null before their contents are checked.
            waitFor(() -> AppConfig.getOpenCityList() != null && AppConfig.getProductConfig() != null);
            assertEquals("上海市", AppConfig.getOpenCityList().get(0).cityName);
            assertEquals(3, AppConfig.getOpenCityList().size());
            assertEquals(4, AppConfig.getProductConfig().proTypes.size());
            waitFor(() -> logged(log, "basic/add/basicConfig isFailed=0"));
            // The device config request is recognised in the log by the screen field in its body.
            assertTrue(logged(log, "\"screen\":\"720*1280\""));

            // the push client id: kept; sent only for a logged-in user
            Robolectric.buildActivity(HomeActivity.class).setup();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The push SDK keeps its client id in the igexin_stub preferences. The app must copy
            // that same value into SpUtil under clientid.
            String clientId = RuntimeEnvironment.getApplication().getSharedPreferences("igexin_stub", Context.MODE_PRIVATE).getString("clientid", null);
            assertEquals(clientId, SpUtil.getString("clientid", ""));
            Intent fromPush = nextService();
            assertEquals("action_clientId", fromPush.getAction());
            run(fromPush);
            shadowOf(android.os.Looper.getMainLooper()).idle();

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((android.widget.EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
            ((android.widget.EditText) login.findViewById(R.id.etPwd)).setText(PASSWORD);
            while (nextService() != null) ;
            // Before login no saveClientId request may appear, since the client id is only sent
            // for a logged-in user.
            assertFalse(logged(log, "saveClientId"));
            click(login, R.id.tvLogin);
            waitFor(login::isFinishing);
            run(nextService());
            waitFor(() -> logged(log, "users/register/saveClientId isFailed=0"));
        }
        finally
        {
            // Puts the real System.out back even when an assertion fails, so later tests don't
            // keep writing into this buffer.
            System.setOut(console);
        }
    }

    private static boolean logged(ByteArrayOutputStream log, String text) throws Exception
    {
        synchronized (log)
        {
            // Decodes the whole buffer on every call, so a line is found no matter how much output
            // follows it.
            return log.toString("UTF-8").contains(text);
        }
    }
}
