package com.bralevia.dcdb.login;

import static org.junit.Assert.assertEquals;

import com.bralevia.dcdb.AppTestBase;

import org.junit.Test;

public class SignInSmokeTest extends AppTestBase {
    @Test
    public void signInStoresTheSession() throws Exception {
        signIn("zhangwei", "zw123456");
        assertEquals("zhangwei", prefs.getData("username", ""));
    }
}
