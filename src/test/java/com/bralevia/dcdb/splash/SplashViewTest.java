/*
 * Starts SplashView with different stored preferences and checks which screen it opens next:
 * MainView after a stored user signs in, GuideActivity on first run, LoginView when the stored
 * password is empty or refused. storeUser clears the first-run flag and saves the credentials the
 * splash reads; splashOpens builds the activity and waits for its next started screen.
 */
package com.bralevia.dcdb.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.guide.GuideActivity;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.splash.view.SplashView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher shows the H5 welcome page, waits its own 4 s, then routes by what is stored. */
public class SplashViewTest extends AppTestBase {
    private SplashView splash;

    /** Starts the launcher and returns the class of the screen it opens. */
    private String splashOpens() throws Exception {
        splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // nextStarted waits, which covers the splash's own delay before it routes.
        return nextStarted("the screen after the splash").getComponent().getClassName();
    }

    private void storeUser(String name, String password) {
        prefs.saveData("is_first", false);
        prefs.saveData("username", name);
        prefs.saveData("password", password);
    }

    @Test
    public void storedUserSignsInAutomaticallyToTheMainScreen() throws Exception {
        storeUser("lina", "ln654321");
        assertEquals(MainView.class.getName(), splashOpens());
        assertEquals(h5("mingtu/welcome/html/welcome.html?"),
                shadowOf((WebView) splash.findViewById(R.id.activity_welcomhtml_webview)).getLastLoadedUrl());
        // A successful auto-login stores the pid and a non-empty token from the server's answer.
        assertEquals("10002", prefs.getData("pid", ""));
        assertFalse("".equals(prefs.getData("token", "")));
        assertTrue(splash.isFinishing());
        // Every request URI the server saw is checked for the password.
        for (String uri : server.getRequestUris()) {
            assertFalse(uri, uri.contains("ln654321")); // the password goes in the POST body
        }
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        assertEquals(GuideActivity.class.getName(), splashOpens());
        // The first-run flag is cleared asynchronously, so it is waited for rather than read at
        // once.
        waitFor("first run noted", () -> !(boolean) prefs.getData("is_first", true));
        launch(new Intent(app, GuideActivity.class)).findViewById(R.id.guide_btn_start).performClick();
        assertEquals(LoginView.class.getName(), nextStarted("login").getComponent().getClassName());
    }

    @Test
    public void withoutAGoodStoredUserTheSplashOpensLogin() throws Exception {
        // An empty password goes straight to login; a wrong one is tried, refused, and leaves the
        // token empty.
        storeUser("lina", "");
        assertEquals(LoginView.class.getName(), splashOpens());
        storeUser("lina", "wrong"); // the server refuses the auto-login
        assertEquals(LoginView.class.getName(), splashOpens());
        assertEquals("", prefs.getData("token", ""));
        assertTrue(splash.isFinishing());
    }
}
