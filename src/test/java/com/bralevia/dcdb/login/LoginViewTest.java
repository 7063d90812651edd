/*
 * Drives the login screen through Robolectric against a StubServer. Each test builds LoginView
 * with open(), fills the name and password fields and taps login through type(), then checks the
 * started activity, the toasts and the values stored in prefs. A good sign-in must save the
 * session and account fields and start MainView. An empty field must stop before anything is sent,
 * and a refusal must clear the password field. The last test replaces the server with a fresh
 * StubServer and points the app at it through UpdateServerActivity before signing in again.
 */
package com.bralevia.dcdb.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.login.view.UpdateServerActivity;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.main.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign-in and server settings, from the login screen. */
public class LoginViewTest extends AppTestBase {

    /**
     * Both fields are set before the click, so the click handler reads the values just given. It
     * returns the same LoginView so calls can chain, as in type(open(), ...).
     */
    private LoginView type(LoginView login, String name, String password) {
        ((EditText) login.findViewById(R.id.edit_uname)).setText(name);
        ((EditText) login.findViewById(R.id.edit_upwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Clearing the started-activity queue means a later nextStarted or getNextStartedActivity sees
     * only what the test's own clicks start.
     */
    private LoginView open() {
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        shadowOf(app).clearNextStartedActivities(); // its permission request
        return login;
    }

    @Test
    public void goodLoginSavesTheUserAndOpensTheMainScreen() throws Exception {
        LoginView login = type(open(), "lina", "ln654321");
        // MainView must be the next activity started after the click, and LoginView must be
        // finishing, so back does not return to the form.
        assertEquals(MainView.class.getName(), nextStarted("main screen").getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("李娜,欢迎您", ShadowToast.getTextOfLatestToast());
        // The token is only checked to be non-empty because its value comes from the server; the
        // account fields below are the server's record for lina.
        assertFalse("".equals(prefs.getData("token", "")));
        assertEquals("10002", prefs.getData("pid", ""));
        assertEquals("李娜", prefs.getData("pname", ""));
        assertEquals("110", prefs.getData("depId", ""));
        assertEquals("10000001", prefs.getData("roles", ""));
        assertEquals("lina", prefs.getData("username", ""));
        assertEquals("ln654321", prefs.getData("password", ""));
        // Every URI the server received during the test is scanned, not only the login request.
        for (String uri : server.getRequestUris()) {
            assertFalse(uri, uri.contains("ln654321")); // the password goes in the POST body
        }
        assertEquals("avatar_10002", prefs.getData("loginHeadIconId", ""));
        // layout is read with a default of -1, so a missing key fails the check instead of
        // matching.
        assertEquals(1, prefs.getData("layout", -1));
        // the sign-in background: findAppImages names the file, showFile serves it
        waitFor("background", () -> login.findViewById(R.id.back_ground).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() throws Exception {
        // An empty name with a filled password shows the name toast; the reverse case then shows
        // the password toast.
        LoginView login = type(open(), "", "zw123456");
        assertEquals("请输入您的用户名", ShadowToast.getTextOfLatestToast());
        type(login, "zhangwei", "");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        // Every dialog shown across both taps is checked.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown instanceof UpdateDialog); // not the "登录中" one: no login was sent
        }
        // No activity was started either, so neither tap reached MainView.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndClearsThePassword() throws Exception {
        LoginView login = type(open(), "zhangwei", "wrong");
        // The refusal text comes from the server and arrives asynchronously, so the test waits for
        // it rather than reading the toast right after the click.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) login.findViewById(R.id.edit_upwd)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serverSettingsSendTheNextRequestThere() throws Exception {
        LoginView login = open();
        // tv_update starts the server settings screen, which is built from the started intent
        // through launch().
        login.findViewById(R.id.tv_update).performClick();
        UpdateServerActivity settings = launch(nextStarted("server settings"));
        // The old server is stopped once the new one runs, so the later login can only succeed if
        // the app sends its request to the new ports.
        StubServer old = server;
        server = StubServer.start(0, 0);
        old.stop();
        ((EditText) settings.findViewById(R.id.ed_ip)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.ed_port)).setText(String.valueOf(server.getPort()));
        ((EditText) settings.findViewById(R.id.ed_msgport)).setText(String.valueOf(server.getMsgPort()));
        // Saving must finish the settings screen and store the message port as text.
        settings.findViewById(R.id.btn_updateserver).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(String.valueOf(server.getMsgPort()), prefs.getData("msgport", ""));
        // The same LoginView, still open, now sends its request to the new server.
        type(login, "lina", "ln654321");
        assertEquals(MainView.class.getName(), nextStarted("main screen").getComponent().getClassName());
    }
}
