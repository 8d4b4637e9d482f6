/*
 * Checks the update flow that the home screen starts. The stubserver.version property sets the
 * version JSON that is served, and a newer version opens a ConfirmDialog titled with it.
 * Confirming an optional update with storage mounted shows a LoadingDialog2, saves the APK, starts
 * the installer and finishes the screen. An optional dialog can be dismissed, while a forced one
 * (force 1) hides cancel and ignores back. A forced update with storage unmounted toasts a failure
 * and leaves.
 */
package com.dordelio.app.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.LoadingDialog2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update: the stand-in serves a newer version than the app's 1.0.7 (7). */
public class UpdateManagerTest extends TestSupport
{
    @After
    public void servedVersionBack()
    {
        // Clears the property that updateDialog sets, so the served version doesn't carry into
        // later tests.
        System.clearProperty("stubserver.version");
    }

    /** Starts the home screen and returns the update dialog the version check opens. */
    private static Dialog updateDialog(HomeActivity[] home, String servedVersion) throws Exception
    {
        // The property has to be set before the activity starts, because the version check runs
        // during setup.
        System.setProperty("stubserver.version", servedVersion);
        // The activity goes out through home[0] because the return value is the dialog, and the
        // tests still need the activity to check isFinishing.
        home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The check answers asynchronously. Waiting until the latest dialog is a ConfirmDialog
        // avoids picking up an older or unrelated dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本1.0.8", ((TextView) dialog.findViewById(R.id.confirmDialogTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void optionalUpdateDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception
    {
        // The download is saved to external storage, so it is marked mounted here; the failure
        // test below marks it unmounted instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity[] home = new HomeActivity[1];
        Dialog dialog = updateDialog(home, "{\"code\":8,\"version\":\"1.0.8\"}");
        dialog.findViewById(R.id.confirmDialogConfirm).performClick();
        final LoadingDialog2 progress = (LoadingDialog2) ShadowDialog.getLatestDialog();
        // Starting the installer is the final step, so once an activity intent appears the
        // download has finished and the progress bar can be read.
        waitFor(() -> shadowOf(home[0]).peekNextStartedActivity() != null);

        assertTrue(((ProgressBar) progress.findViewById(R.id.loadingDialog2Progress)).getProgress() >= 99);
        Intent install = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("1.0.8.apk", apk.getName());
        // The saved file is named after the served version and has the served length of 4096
        // bytes.
        assertEquals(4096, apk.length());
        assertTrue(home[0].isFinishing());
    }

    @Test
    public void optionalUpdateCanWaitForcedCannot() throws Exception
    {
        HomeActivity[] home = new HomeActivity[1];
        Dialog optional = updateDialog(home, "{\"code\":8,\"version\":\"1.0.8\"}");
        assertTrue(shadowOf(optional).isCancelable());
        optional.findViewById(R.id.confirmDialogCancel).performClick();
        assertFalse(optional.isShowing());
        assertFalse(home[0].isFinishing());

        // This starts a second HomeActivity through home[0]; the first one stays open because its
        // optional dialog was only cancelled.
        Dialog forced = updateDialog(home, "{\"code\":8,\"version\":\"1.0.8\",\"force\":1}");
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.confirmDialogCancel).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void forcedUpdateThatCannotDownloadSaysSoAndLeaves() throws Exception
    {
        // With storage unmounted the APK cannot be saved, which is the failure path this test
        // follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        HomeActivity[] home = new HomeActivity[1];
        Dialog forced = updateDialog(home, "{\"code\":8,\"version\":\"1.0.8\",\"force\":1}");
        forced.findViewById(R.id.confirmDialogConfirm).performClick();
        waitToast("下载更新失败");
        assertTrue(home[0].isFinishing());
    }
}
