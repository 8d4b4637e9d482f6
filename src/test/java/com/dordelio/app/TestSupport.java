package com.dordelio.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.request.ReqLogin;
import com.dordelio.app.model.response.ResLogin;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.GsonUtil;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test class against the backend stand-in on loopback, with real drawing for screenshots. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTintResources.class)
public abstract class TestSupport
{
    /** The seed user of stubs/server/data.json. */
    public static final String PHONE = "13800138000", PASSWORD = "123456";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = StubServer.start(0);
        System.setProperty("dordelio.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }

    /** Each test is a new process: a fresh store, and no user, client, cache or toast left in statics. */
    @Before
    public void freshProcess() throws Exception
    {
        server.reset();
        UserCache.instance = null;
        NetworkClient.api = null;
        UserInfoCache.userInfoCache = null;
        BaseConfigCache.baseConfigCache = null;
        ReflectionHelpers.setStaticField(XToast.class, "toast", null);
        // Picasso's singleton keeps the threads of the test before, which Robolectric has stopped
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** Takes both clients off the network (a closed port), or puts them back on the stand-in. */
    public static void network(boolean up) throws Exception
    {
        int port = server.port();
        if (!up)
        {
            try (ServerSocket s = new ServerSocket(0))
            {
                port = s.getLocalPort();
            }
        }
        System.setProperty("dordelio.server", "http://127.0.0.1:" + port + "/");
        NetworkClient.api = null;
    }

    /** Runs the main looper until the condition holds; the network answers on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (Boolean.TRUE.equals(condition.call()))
            {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    public static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the latest toast to be this text. */
    public static void waitToast(String text) throws Exception
    {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts one request through the program's client and returns the stand-in's answer. */
    public static String post(String url, ReqBase body) throws Exception
    {
        final String[] r = new String[1];
        ApiHelper.postRequest(url, new HJReq(body)).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                r[0] = "";
            }

            @Override
            public void onResponse(String response)
            {
                r[0] = response;
            }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }

    /** Logs the seed user in through the program's own request, and saves it as LoginActivity does. */
    public static ResLogin login() throws Exception
    {
        ResLogin user = GsonUtil.fromJson(post("users/get/userLogin", new ReqLogin(PHONE, PASSWORD)), ResLogin.class);
        UserCache.load().setValue(user).save();
        return user;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception
    {
        View root = activity.getWindow().getDecorView().getRootView();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
