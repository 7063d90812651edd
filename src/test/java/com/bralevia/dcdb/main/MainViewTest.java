/*
 * Exercises MainView's bottom bar, the FastCreateDialog sheet started by its + tab, and the
 * OpenPriDialog shown when notifications are off. openMain signs in and sets the
 * notification-enabled flag on the shadow NotificationManager before MainView is built, so the
 * check made during setup sees it. It then clears the started-activity queue. Tests click views
 * and read the intents those clicks start, the shown dialogs and the latest toast.
 */
package com.bralevia.dcdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.view.ContactsFragmentView;
import com.bralevia.dcdb.main.view.FastCreateDialog;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.main.view.OpenPriDialog;
import com.bralevia.dcdb.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Main screen, quick create (the + tab), the notification dialog. */
public class MainViewTest extends AppTestBase {

    private MainView openMain(boolean notifications) throws Exception {
        signIn("zhangwei", "zw123456");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(notifications);
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * Tab i is the i-th child of the bottom bar's ll_view, counted from the left; index 2 is the +
     * tab.
     */
    private static View tab(MainView main, int i) {
        return main.getBottomSelectView().ll_view.getChildAt(i);
    }

    @Test
    public void mainScreenTabsSwitchFragmentsAndBackTwiceGoesHome() throws Exception {
        MainView main = openMain(true);
        String titles = "";
        // Each tab's second child is its title. Joining the five with | gives 消息|工作||单位|我的|, where
        // the empty slot is the + tab.
        for (int i = 0; i < 5; i++) {
            titles += ((TextView) ((ViewGroup) tab(main, i)).getChildAt(1)).getText() + "|";
        }
        assertEquals("消息|工作||单位|我的|", titles);
        // Setup also requested CALL_PHONE among its runtime permissions.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        tab(main, 3).performClick();
        waitFor("the units tab", () -> true);
        Fragment units = null;
        // units keeps the last ContactsFragmentView seen. Each ContactsFragmentView must therefore
        // be visible and every other fragment hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            units = f instanceof ContactsFragmentView ? f : units;
            assertEquals(f == units, f.isVisible());
        }
        // The units fragment must sit in the activity_main_fragmentview container; units is still
        // null here if no ContactsFragmentView was added.
        assertEquals(R.id.activity_main_fragmentview, ((View) units.getView().getParent()).getId());
        tab(main, 2).performClick();
        // The + tab starts FastCreateDialog as an activity rather than switching fragments.
        assertEquals(FastCreateDialog.class.getName(), nextStarted("quick create").getComponent().getClassName());
        // With notifications enabled, no OpenPriDialog may be among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof OpenPriDialog);
        }
        // The first back press only shows the toast; the second starts an intent with
        // CATEGORY_HOME.
        main.onBackPressed();
        assertEquals("再按一次进入后台运行", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(nextStarted("home").hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * A fresh FastCreateDialog is built for each click, so a sheet finished by an earlier call is
     * never reused.
     */
    private FastCreateDialog click(int button) {
        FastCreateDialog sheet = Robolectric.buildActivity(FastCreateDialog.class).setup().get();
        sheet.findViewById(button).performClick();
        return sheet;
    }

    /**
     * A create button must start WebViewActivity with the h5 address of the page in its url extra,
     * then finish the sheet.
     */
    private void assertOpens(int button, String page) throws Exception {
        FastCreateDialog sheet = click(button);
        Intent web = nextStarted(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(h5(page), web.getStringExtra("url"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void quickCreateOpensTheH5PagesAndCloses() throws Exception {
        assertOpens(R.id.release_issue, "mingtu/work/createTask/html/createTask.html?");
        assertOpens(R.id.release_email, "mingtu/collaboration/createCollaboration/html/createCollaboration.html?isCanFinish=true");
        // close_line and close_line2 only close the sheet.
        assertTrue(click(R.id.close_line).isFinishing());
        assertTrue(click(R.id.close_line2).isFinishing());
    }

    @Test
    public void notificationsOffShowsTheDialogWhoseButtonsOpenTheSettings() throws Exception {
        // With notifications disabled, setup shows an OpenPriDialog; the loop keeps the last one
        // shown.
        MainView main = openMain(false);
        OpenPriDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof OpenPriDialog ? (OpenPriDialog) d : dialog;
        }
        assertTrue(dialog.isShowing());
        // pro_notify opens the app details settings page for this package.
        dialog.findViewById(R.id.pro_notify).performClick();
        Intent settings = nextStarted("notification settings");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());
        // With Robolectric's default manufacturer, pro_selfstart also opens the app details page,
        // and it dismisses the dialog.
        dialog.findViewById(R.id.pro_selfstart).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted("auto-start settings").getAction());
        assertFalse(dialog.isShowing());
        // a listed brand whose system lacks the vendor's screen gets the app details page too
        ShadowBuild.setManufacturer("Xiaomi");
        // With checkActivities(true), startActivity fails for intents that nothing resolves, so
        // the vendor screen is unreachable. The app details intent is registered below so that it
        // can start.
        shadowOf(app).checkActivities(true);
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, details);
        dialog.findViewById(R.id.pro_selfstart).performClick();
        // The fallback intent carries the same package Uri as the notification settings intent.
        assertEquals(settings.getData(), nextStarted("app details instead").getData());
    }
}
