/*
 * Tests AboutActivity's version labels and the update check it starts. When the check sees no
 * newer code, only a toast appears. Otherwise an UpdateDialog shows the upgrade text, and its
 * confirm button starts UpdateService. That service downloads the apk, broadcasts progress and
 * starts the package installer on a FileProvider Uri.
 */
package com.bralevia.dcdb.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.main.view.UpdateDialog;
import com.bralevia.dcdb.me.view.AboutActivity;
import com.bralevia.dcdb.util.updateAppUtil.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** About, app update; the stand-in offers version 2, the tests' install is version 1. */
public class AboutUpdateTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndFindsNoNewer() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号:V1.0", ((TextView) about.findViewById(R.id.activity_about_versionname)).getText().toString());
        assertEquals("版本编码:1", ((TextView) about.findViewById(R.id.activity_about_versioncode)).getText().toString());
        // With 2 stored as version_code_local, the offered version is no newer, and the check ends
        // in the no-new-version toast.
        prefs.saveData("version_code_local", "2");
        about.findViewById(R.id.activity_about_updateapp).performClick();
        waitFor("未检查到新版本", () -> "未检查到新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.activity_about_updateapp).performClick();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.upgradeText)).getText().toString().contains("消息列表支持不再接收"));
        // btn_sure dismisses the dialog and starts a service rather than an activity, so the
        // service queue is read next.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("督查督办", start.getStringExtra("app_name"));
        // The test builds the service and runs its command itself, with flags 0 and start id 1;
        // the install intent is then read from the started activities.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent install = nextStarted("install");

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content Uri under the app's FileProvider authority for the apk in
        // Constant.FILEDIR, named after the app_name extra. It also gets a read grant so it can
        // open that Uri.
        File apk = new File(Constant.FILEDIR, "督查督办.apk");
        assertEquals(FileProvider.getUriForFile(app, "com.bralevia.dcdb.fileprovider", apk), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must match, byte for byte, what the server serves at version_url.
        assertArrayEquals(fetch((String) prefs.getData("version_url", "")), Files.readAllBytes(apk.toPath()));

        // Progress broadcasts carry action download_action with the percent in the download extra.
        // Only the last one is checked, and it must be 100.
        List<Integer> progress = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("download_action".equals(sent.getAction())) {
                progress.add(sent.getIntExtra("download", -1));
            }
        }
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The latest dialog must be the ProgressDialog, dismissed, with its bar left at 100.
        waitFor("progress dialog closed", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
    }
}
