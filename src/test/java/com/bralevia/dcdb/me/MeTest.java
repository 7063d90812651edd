/*
 * Tests the 我的 tab (MeView) inside MainView against the StubServer: logout, the avatar change from
 * camera or gallery, the settings rows and ChangePasswordActivity. openMe signs in and selects tab
 * 4. pick taps a row of the latest popup window, which is how both the logout confirmation and the
 * avatar source menu are answered. The avatar test hands a picture back through
 * callOnActivityResult, then signs in again so the server's new loginHeadIconId can be compared
 * with the uploaded bytes. The password tests fill the three fields, click submit and wait for the
 * exact toast each case must show.
 */
package com.bralevia.dcdb.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.me.view.AboutActivity;
import com.bralevia.dcdb.me.view.ChangePasswordActivity;
import com.bralevia.dcdb.me.view.MeView;
import com.bralevia.dcdb.messagePush.service.MsgPushService;
import com.bralevia.dcdb.work.moduleConfig.view.ModuleConfigView;
import cn.jpush.android.api.JPushInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.wusy.wusylibrary.view.moduleComponents.ModuleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** Me screen, avatar, change password. */
public class MeTest extends AppTestBase {

    /** Signs in, opens MainView and taps its 我的 tab, as the user does. */
    private MeView openMe() throws Exception {
        signIn("zhangwei", "zw123456");
        return mainTab(4, MeView.class);
    }

    /** Picks the row of the popup that the click opened, as the user taps it. */
    private void pick(int row) {
        // The popup's content is a ListView; performItemClick passes the row view, its position,
        // and the position again as the id.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void meShowsTheUserAndStartsEachEntry() throws Exception {
        MeView me = openMe();
        // Nickname and user name come from zhangwei's saved account.
        assertEquals("张伟", text(me.getView(), R.id.fragment_me_nickname));
        assertEquals("zhangwei", text(me.getView(), R.id.fragment_me_username));
        final ImageView icon = me.getView().findViewById(R.id.fragment_me_headicon);
        // the served avatar is 96 px square; the placeholder is 48
        waitFor("avatar from showFile", () -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 96);

        // The address is built from the stored loginHeadIconId with RequestUrl and is the key for
        // the cache lookups below.
        String avatar = RequestUrl.getInstance().getShowImageURL((String) prefs.getData("loginHeadIconId", ""));
        // Loading the avatar must have filled both ImageLoader's memory cache and its disk cache
        // for that address.
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertNotNull(DiskCacheUtils.findInCache(avatar, ImageLoader.getInstance().getDiskCache()));

        RecyclerView rows = ((ModuleView) me.getView().findViewById(R.id.fragment_me_setting)).getRecyclerView();
        // The RecyclerView is measured and laid out by hand so that its rows exist as children
        // before they are clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row i must start targets[i]. The null entry is the row that starts nothing, the
        // cache-clearing one whose toast is checked after the loop.
        Class<?>[] targets = {ChangePasswordActivity.class, null, ModuleConfigView.class, AboutActivity.class};
        for (int i = 0; i < targets.length; i++) {
            rows.getChildAt(i).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each check sees
            // only what that row started; started is null when nothing was started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(targets[i] == null ? null : targets[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
        // 清除缓存 emptied the image caches
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, neither cache holds the avatar any more.
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertNull(DiskCacheUtils.findInCache(avatar, ImageLoader.getInstance().getDiskCache()));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MeView me = openMe();
        // After sign-in, the server holds the device's JPush registration id as zhangwei's
        // equipment code.
        assertEquals(JPushInterface.getRegistrationID(app), server.getEquipmentCode("zhangwei"));
        me.getView().findViewById(R.id.fragment_me_btn_exit).performClick();
        // Row 0 of the exit popup confirms logout.
        pick(0);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        Intent login = nextStarted("LoginView");
        assertEquals(LoginView.class.getName(), login.getComponent().getClassName());
        // Logout also stops MsgPushService.
        assertEquals(MsgPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The unbinding request runs asynchronously; the server's record for zhangwei is cleared
        // once it arrives.
        waitFor("push alias unbound", () -> server.getEquipmentCode("zhangwei") == null);
        // the next start finds no stored password and stays on the login form
        assertEquals("", prefs.getData("password", ""));
        // The user name is kept for the new login form, but the password field is empty.
        LoginView next = launch(login);
        assertEquals("zhangwei", text(next, R.id.edit_uname));
        assertEquals("", text(next, R.id.edit_upwd));
    }

    /** Camera (request 1) and gallery (request 2) each upload the picture and make it the avatar. */
    @Test
    public void avatarFromCameraAndGallery() throws Exception {
        MeView me = openMe();
        ShadowActivity shadow = shadowOf(me.getActivity());
        byte[] photo = {'p', 'h', 'o', 't', 'o'};

        me.getView().findViewById(R.id.fragment_me_headicon).performClick();
        pick(0);
        // Only the low 16 bits of the request code are compared, because the support library puts
        // a fragment's index in the upper bits of requests started from a fragment.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode & 0xffff);
        // the camera writes the photo to the output the app gave it
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through the ContentResolver to the EXTRA_OUTPUT Uri, which is where
        // the app later reads it from.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        // the system recreates the main screen, and so this tab, while the camera app is open
        mainScreen.recreate();
        shadow = shadowOf(mainScreen.get());
        // The camera result comes back with a null data Intent because the photo is already at the
        // output Uri.
        assertNewAvatar(shadow, camera, null, photo);

        // The recreated activity holds a new MeView, so the fragment is looked up again before its
        // view is clicked.
        for (Fragment f : mainScreen.get().getSupportFragmentManager().getFragments()) {
            me = f instanceof MeView ? (MeView) f : me;
        }
        me.getView().findViewById(R.id.fragment_me_headicon).performClick();
        pick(1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(2, gallery.requestCode & 0xffff);
        // Changing the first byte makes the gallery picture differ from the camera one, so the
        // check cannot pass on the earlier upload.
        photo[0] = 'P';
        File picked = new File(app.getFilesDir(), "picked.png");
        Files.write(picked.toPath(), photo);
        // The gallery result names the picked file through a file Uri in the data Intent.
        assertNewAvatar(shadow, gallery, new Intent().setData(Uri.fromFile(picked)), photo);
    }

    /** Returns the picture as the camera or gallery would; showFile then serves it as the avatar. */
    private void assertNewAvatar(ShadowActivity shadow, ShadowActivity.IntentForResult request, Intent data, byte[] photo) throws Exception {
        // Resetting the toasts means only a toast shown for this result can end the wait.
        ShadowToast.reset();
        shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
        waitFor("头像修改成功", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The token is cleared before signing in again, and the id read afterwards is the one the
        // server now returns for zhangwei.
        prefs.saveData("token", "");
        signIn("zhangwei", "zw123456");
        String id = (String) prefs.getData("loginHeadIconId", "");
        // The server must serve exactly the bytes that were handed back to the app.
        assertArrayEquals(photo, fetch(RequestUrl.getInstance().getShowImageURL(id)));
    }

    @Test
    public void passwordChangeKeepsAutoLogin() throws Exception {
        signIn("zhangwei", "zw123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The new password contains spaces, &, # and +, which change meaning under form or URL
        // encoding. It must reach the server intact to be accepted and then stored.
        submit(change, "zw123456", "n&w 6#5+4321", "n&w 6#5+4321", "修改成功");
        assertTrue(change.isFinishing());
        assertEquals("n&w 6#5+4321", prefs.getData("password", ""));
        // the next start logs in by itself with the stored password
        prefs.saveData("token", "");
        Robolectric.buildActivity(LoginView.class).setup();
        assertEquals(MainView.class.getName(), nextStarted("MainView").getComponent().getClassName());
        assertNotEquals("", prefs.getData("token", ""));
    }

    @Test
    public void passwordChangeRefusals() throws Exception {
        signIn("zhangwei", "zw123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // An empty new password is refused; the next case has two differing entries.
        submit(change, "zw123456", "", "x", "新旧密码不能为空");
        submit(change, "zw123456", "abc", "abd", "两次密码输入不一致");
        // A mismatch empties both new-password fields.
        assertEquals("", text(change, R.id.activity_newpassword) + text(change, R.id.activity_surepassword));
        // A wrong old password is refused by the server: the screen stays open and the stored
        // password is unchanged.
        submit(change, "wrong", "new654321", "new654321", "修改失败，检查原密码是否正确");
        assertFalse(change.isFinishing());
        assertEquals("zw123456", prefs.getData("password", ""));
        // an expired session answers without param: the loading dialog still closes
        prefs.saveData("token", "expired");
        // The latest dialog right after the click is taken as the loading dialog, and it must be
        // dismissed once the answer arrives.
        change.findViewById(R.id.activity_btn_sure).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("loading dialog closed", () -> !loading.isShowing());
    }

    private void submit(Activity change, String old, String nw, String sure, final String toast) throws Exception {
        ((TextView) change.findViewById(R.id.activity_oldpassword)).setText(old);
        ((TextView) change.findViewById(R.id.activity_newpassword)).setText(nw);
        ((TextView) change.findViewById(R.id.activity_surepassword)).setText(sure);
        // Toasts are reset first so that a matching toast left by an earlier submit cannot end the
        // wait.
        ShadowToast.reset();
        change.findViewById(R.id.activity_btn_sure).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
