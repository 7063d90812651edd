package com.bralevia.dcdb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.main.view.MainView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Starts the server stand-in in-process for each test and points the app's server setting
 * (prefs ip, port, msgport) at it, as UpdateServerActivity would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    protected SharedPreferencesUtil prefs;
    /** The main screen that {@link #mainTab} opened last. */
    protected ActivityController<MainView> mainScreen;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        app = RuntimeEnvironment.getApplication();
        prefs = SharedPreferencesUtil.getInstance(app);
        prefs.saveData("ip", "127.0.0.1");
        prefs.saveData("port", String.valueOf(server.getPort()));
        prefs.saveData("msgport", String.valueOf(server.getMsgPort()));
        // what SplashView.init saves at every start, before any other screen runs
        prefs.saveData("version_code_local", "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the login screen, as a user would; the session is then in prefs. */
    protected void signIn(String name, String password) throws Exception {
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_uname)).setText(name);
        ((EditText) login.findViewById(R.id.edit_upwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> !"".equals(prefs.getData("token", "")));
        shadowOf(app).clearNextStartedActivities();
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected Intent nextStarted(String what) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity of an intent that the app sent, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the main screen, taps its bottom tab i as the user does and returns the fragment it shows. */
    protected <T extends Fragment> T mainTab(int i, Class<T> type) throws Exception {
        mainScreen = Robolectric.buildActivity(MainView.class).setup();
        MainView main = mainScreen.get();
        main.getBottomSelectView().ll_view.getChildAt(i).performClick();
        List<T> shown = new ArrayList<>();
        waitFor("tab " + i, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    shown.add(type.cast(f));
                }
            }
            return !shown.isEmpty();
        });
        shadowOf(app).clearNextStartedActivities();
        return shown.get(0);
    }

    /** The page url under the server's H5 root. */
    protected String h5(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/td_mobile/" + path;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The more (search) button of a title bar; TitleView holds back, title, then [ok, more]. */
    protected static View titleButton(View root) {
        return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.titleview)).getChildAt(2)).getChildAt(1);
    }

    /** The bytes the server answers at url. */
    protected static byte[] fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * A phone's media store: images listed in paths (the DATA column, newest first), and a row for each
     * insert; this app (targetSdk 28, legacy storage) names the files itself, Robolectric's store refuses.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        public static final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, 1); }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
