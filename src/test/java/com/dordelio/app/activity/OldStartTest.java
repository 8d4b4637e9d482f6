package com.dordelio.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.ShadowTintResources;
import com.dordelio.app.TestSupport;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1-O4 of the older version: LoadingActivity_ (permissions, location, versionCheck, getBasicConfig) -> guide / MainActivity_. */
@Config(shadows = ShadowTintResources.class)
public class OldStartTest extends TestSupport
{
    @Before
    public void fresh()
    {
        // the old client and caches are kept in statics: point them at this test's server and files
        NetworkClient.api = null;
        UserInfoCache.userInfoCache = null;
        BaseConfigCache.baseConfigCache = null;
    }

    /** Starts LoadingActivity_ as the launcher would and grants each permission it asks for, in turn. */
    static LoadingActivity_ launch()
    {
        LoadingActivity_ loading = Robolectric.buildActivity(LoadingActivity_.class).setup().get();
        ShadowActivity s = shadowOf(loading);
        for (ShadowActivity.PermissionsRequest r, last = null; (r = s.getLastRequestedPermission()) != last; last = r)
        {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            loading.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loading;
    }

    /** The next screen the activity starts (the permission requests' own intents are skipped). */
    static Intent next(final Activity a) throws Exception
    {
        waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()))
            {
                shadowOf(a).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenMainWithItsTabs() throws Exception
    {
        System.setProperty("dordelio.city", "杭州市");
        try
        {
            LoadingActivity_ loading = launch();
            Intent guide = next(loading);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            // device facts, the located city and the config the stand-in served
            com.dordelio.app.APP app = (com.dordelio.app.APP) RuntimeEnvironment.getApplication();
            assertEquals("杭州市", app.City);
            assertEquals(7, app.VersionCode);
            assertEquals(5, BaseConfigCache.getInstance(loading).getCache().getTags().size());
            assertEquals("纯色", BaseConfigCache.getInstance(loading).getCache().getProTypes().get(0).getProTypeName());
            assertEquals("杭州市", new com.dordelio.app.SysPrefs_(loading).city().get());
            assertFalse(new com.dordelio.app.SysPrefs_(loading).isFirst().get());
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            waitFor(loading::isFinishing);

            // a later start goes to MainActivity_ with the home tab
            Intent main = next(launch());
            assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        }
        finally
        {
            System.clearProperty("dordelio.city");
        }
    }
}
