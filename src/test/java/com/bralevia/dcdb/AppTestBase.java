package com.bralevia.dcdb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bralevia.dcdb.login.view.LoginView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
}
