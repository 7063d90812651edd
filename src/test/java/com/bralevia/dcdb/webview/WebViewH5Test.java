package com.bralevia.dcdb.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.localOrderPackage.album.IconMainActivity;
import com.bralevia.dcdb.localOrderPackage.landscape.LandscapeActivity;
import com.bralevia.dcdb.localOrderPackage.localFile.LocalFileActivity;
import com.bralevia.dcdb.localOrderPackage.recode.RecoderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The H5 screens and the page's protocol://android orders, sent as a page sends them. */
@Config(shadows = WebViewH5Test.DebugSwitch.class)
public class WebViewH5Test extends AppTestBase {

    /** Keeps the WebView debugging switch, which a release (non-debuggable) build leaves off. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Static so tests can read the value the app last set; false until a call sets it.
         */
        static boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            // Only records the value; no real WebView debugging is switched.
            on = enabled;
        }
    }

    @Before
    public void phone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the MediaStore authority a provider, so that capture orders can get their output
        // Uri from it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn());
        Constant.isSend = false; // as in a fresh process: uploadNormal keeps the flag of the order before
        signIn("zhangwei", "zw123456");
    }

    private static String last(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static boolean go(WebView web, String order, String info) throws Exception {
        // Spaces become %20 rather than URLEncoder's +, so orderInfo "a b" travels as a%20b; the
        // return value says whether the client consumed the URL.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "protocol://android?order=" + order
                + "&orderInfo=" + URLEncoder.encode(info, "UTF-8").replace("+", "%20"));
    }

    private static Activity screen(WebView web) {
        // The WebView was created with its activity as context, so the cast yields the screen that
        // owns it.
        return (Activity) web.getContext();
    }

    private WebView page(String title) {
        // The url already has a query, so the activity appends &jid=…&roles= to it, as the test
        // below checks.
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://x/p.html?a=1").putExtra("title", title)).setup().get().findViewById(R.id.webview);
    }

    private WebView workTab() throws Exception {
        return mainTab(1, WebViewFragment.class).getView().findViewById(R.id.webview);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static IntentForResult order(WebView web, String order, String info) throws Exception {
        assertTrue(go(web, order, info));
        // Returns the owning screen's last startActivityForResult, with its intent and request
        // code.
        return shadowOf(screen(web)).getNextStartedActivityForResult();
    }

    /** The started screen answers; what it gives is uploaded and the page gets the stand-in's id. */
    private void answer(WebView web, IntentForResult sent, int resultCode, String call) throws Exception {
        // The result carries no data intent, so the file comes from state set before this call,
        // such as LandscapeActivity.path or Constant.fileList.
        shadowOf(screen(web)).receiveResult(sent.intent, resultCode, null);
        // The argument must be 'file' plus digits: javascript:showAndroidFile('file12') matches, a
        // bare number does not.
        waitFor(call, () -> last(web).matches("javascript:" + call + "\\('file\\d+'\\)"));
    }

    private File write(String name, String text) throws Exception {
        // Writes into the app's cache directory so the upload reads a real file.
        return Files.write(new File(app.getCacheDir(), name).toPath(), text.getBytes("UTF-8")).toFile();
    }

    @Test
    public void workTabLoadsNewWorkRefreshesOnMessagesAndSendsBack() throws Exception {
        WebView web = workTab();
        assertFalse(DebugSwitch.on);
        // The tab loads new_work with the token as jid, followed by roles.
        assertTrue(last(web).startsWith(h5("mingtu/work/homepage/html/new_work.html?&jid=") + prefs.getData("token", "") + "&roles="));
        app.sendBroadcast(new Intent("com.bralevia.dcdb.updateMessageList"));
        // The refresh broadcast reaches the page as a JavaScript URL loaded into it.
        waitFor("the refresh", () -> "javascript:messagePulldownRefresh()".equals(last(web)));
        // The key listener is read from View's private ListenerInfo by reflection, since View has
        // no getter for it; back is then sent straight to it.
        View.OnKeyListener keys = getField(callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back reaches the page through evaluateJavascript, not loadUrl.
        assertEquals("javascript:delBack()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webViewActivityShowsUrlAndTitleAndGoesBackThenCloses() throws Exception {
        WebView web = page("督办");
        assertFalse(DebugSwitch.on);
        assertTrue(last(web).startsWith("http://x/p.html?a=1&jid=" + prefs.getData("token", "") + "&roles="));
        assertEquals(View.VISIBLE, screen(web).findViewById(R.id.titleview).getVisibility());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/b.html"));
        shadowOf(web).pushEntryToHistory("http://x/a.html");
        shadowOf(web).pushEntryToHistory("http://x/b.html");
        // With two history entries one back press both goes back a step and tells the page, and
        // the screen stays open.
        screen(web).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("javascript:delBack()", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(screen(web).isFinishing());

        // A null title hides the title bar.
        Activity plain = screen(page(null));
        assertEquals(View.GONE, plain.findViewById(R.id.titleview).getVisibility());
        // Without history, a full back press, down then up, finishes the activity.
        plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void loadErrorsBlankThePageAndTheChooserLeavesOtherResults() throws Exception {
        WebView web = page(null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceError refused = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        };
        // A sub-frame error is ignored: after the page finishes, the original URL is still the
        // last one.
        client.onReceivedError(web, request(false), refused);
        client.onPageFinished(web, last(web));
        assertTrue(last(web).startsWith("http://x/p.html?"));
        // A main-frame error marks the load as failed, and onPageFinished then loads about:blank.
        client.onReceivedError(web, request(true), refused);
        client.onPageFinished(web, last(web));
        assertEquals("about:blank", last(web));
        web.loadUrl("http://x/b.html");
        // A page title such as "500 Error" is also treated as a failed load and blanks the page.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "500 Error");
        client.onPageFinished(web, last(web));
        assertEquals("about:blank", last(web));

        // Uri.EMPTY stays in place unless the chooser's callback is called, so finding it
        // afterwards shows the callback was left alone.
        Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen(web)).getNextStartedActivityForResult().intent.getAction());
        // A cancelled result for a different request, the recode screen, must not complete the
        // chooser's pending callback.
        shadowOf(screen(web)).receiveResult(order(web, "recode", "").intent, Activity.RESULT_CANCELED, null);
        assertEquals(Uri.EMPTY, chosen[0][0]);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse("http://x/a.html") : mainFrame);
    }

    @Test
    public void ordersThatActInTheApp() throws Exception {
        WebView web = page(null);
        // Phone and SMS orders start activities whose data is the number under the tel: or smsto:
        // scheme.
        go(web, "phoneCall", "13800000002");
        assertEquals("tel:13800000002", next().getDataString());
        go(web, "msgCall", "13800000002");
        assertEquals("smsto:13800000002", next().getDataString());
        go(web, "openHtml5Activity", "{\"url\":\"mingtu/news/list.html?\"}");
        // A relative url gets the H5 base address in front; an absolute https url passes
        // unchanged.
        assertEquals(h5("mingtu/news/list.html?"), next().getStringExtra("url"));
        go(web, "openHtml5Activity", "{\"url\":\"https://example.org/a.html?\"}");
        assertEquals("https://example.org/a.html?", next().getStringExtra("url"));
        go(web, "toH5TaskDetail", "{\"taskId\":\"12\"}");
        assertEquals(h5("mingtu/work/workDetail/html/task_detail.html?taskId=12"), next().getStringExtra("url"));
        // saveLayout stores an int and saveYear a string.
        go(web, "saveLayout", "2");
        go(web, "saveYear", "2019");
        assertEquals(2, prefs.getData("layout", 0));
        assertEquals("2019", prefs.getData("year", ""));
        // The name arrives percent-encoded inside the JSON and is decoded before the file is
        // looked up under Constant.FILEDIR.
        go(web, "openFile", "{\"fileName\":\"%E6%8A%A5%E5%91%8A.doc\"}");
        Intent open = next();
        assertEquals(FileProvider.getUriForFile(app, "com.bralevia.dcdb.fileprovider", new File(Constant.FILEDIR, "报告.doc")), open.getData());
        // The viewer is granted read access to the FileProvider Uri.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        go(web, "openFile", "{\"fileName\":\"..%2F..%2Fsecret.doc\"}");
        go(web, "toFileActivity", "");
        // Both the name with parent-directory steps and toFileActivity start nothing, since next()
        // would return any screen they started.
        assertNull(next());
        go(web, "whatever", "");
        // An unknown order only shows a placeholder toast.
        assertEquals("建设中", ShadowToast.getTextOfLatestToast());
        go(web, "openPersonDetail", "10002");
        // The person's name comes from the server, so the detail page starts only after that
        // answer; nextStarted waits where next would not.
        PersonBean.ParamBean.SimplePersonBean person = nextStarted("the person").getParcelableExtra("personBean");
        assertEquals("李娜", person.getName());
        shadowOf(web).pushEntryToHistory("http://x/p.html");
        shadowOf(web).pushEntryToHistory("http://x/q.html");
        // finish goes back while there is history and closes the screen only when there is none.
        go(web, "finish", "");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen(web).isFinishing());
        go(web, "finish", "");
        assertTrue(screen(web).isFinishing());
    }

    @Test
    public void captureOrdersStartTheirScreensForResult() throws Exception {
        WebView web = page(null);
        go(web, "takePhotos", "true");
        // Without storage permission the photo order only shows a toast.
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[][] orders = {{"takePhotos", MediaStore.ACTION_IMAGE_CAPTURE, "1"},
                {"uploadPhotos", IconMainActivity.class.getName(), "2"}, {"writing", LandscapeActivity.class.getName(), "3"},
                {"takeMovies", MediaStore.ACTION_VIDEO_CAPTURE, "4"}, {"uploadNormal", LocalFileActivity.class.getName(), "5"},
                {"recode", RecoderActivity.class.getName(), "7"}};
        for (String[] o : orders) {
            IntentForResult sent = order(web, o[0], "");
            Intent i = sent.intent;
            // Camera intents have no component, so their action is compared instead of a class
            // name.
            assertEquals(o[0], o[1], i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
            assertEquals(o[0], o[2], String.valueOf(sent.requestCode));
        }
        // takeMovies puts an output Uri in the video media store collection.
        Uri video = order(web, "takeMovies", "").intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(video.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void voiceToWordsNeedsTheMicrophoneAndSendsTheText() throws Exception {
        WebView web = page(null);
        go(web, "VoiceToWords", "");
        // Without RECORD_AUDIO the order only shows a toast.
        assertEquals("调用语音转文字失败，请添加录音权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        go(web, "VoiceToWords", "");
        go(web, "VoiceToWordsStop", "");
        // Stopping sends the recording's .wav path to voiceToWord.
        assertTrue(last(web), last(web).matches("javascript:voiceToWord\\('.*\\.wav'\\)"));
    }

    /** The download writes the file; progress and errors reach the page, on the UI thread. */
    @Test
    public void downFileWritesTheFileAndTellsThePage() throws Exception {
        WebView web = page(null);
        List<String> offUiThread = new ArrayList<>();
        // The subclass records any loadUrl made off the main looper, so download callbacks from a
        // worker thread would show up in offUiThread.
        WebView view = new WebView(screen(web)) {
            @Override
            public void loadUrl(String url) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    offUiThread.add(url);
                }
                super.loadUrl(url);
            }
        };
        // The page's client is reused so orders sent to this view go through the same handling.
        view.setWebViewClient(shadowOf(web).getWebViewClient());
        File file = new File(Constant.FILEDIR, "news_1.png");
        // Deleting first makes the first download really write the file.
        file.delete();
        String done = "javascript:downloadProgress('100,news_1|news_1.png')";
        go(view, "downFile", "{\"fileId\":\"news_1\",\"fileName\":\"news_1.png\",\"fileSize\":10}");
        waitFor("the download", () -> done.equals(last(view)));
        assertTrue(file.length() > 0);
        go(view, "downFile", "{\"fileId\":\"gone\",\"fileName\":\"gone.png\",\"fileSize\":10}");
        waitFor("the error", () -> "javascript:downloadError('gone')".equals(last(view)));
        go(view, "downFile", "{\"fileId\":\"news_1\",\"fileName\":\"news_1.png\",\"fileSize\":10}");
        // A request for a file already on disk reports 100% at once, without waiting.
        assertEquals(done, last(view));
        // Empty means every callback was loaded on the main looper.
        assertEquals(Collections.emptyList(), offUiThread);
    }

    /** In WebViewActivity: a signature is shown, a photo to send is sent, a cancelled photo is neither. */
    @Test
    public void capturedFilesAreUploadedAndTheirIdsReachThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView web = page(null);
        IntentForResult pad = order(web, "writing", "");
        // The signing screen's output path is set before its result arrives.
        LandscapeActivity.path = write("sign.png", "signature").getPath();
        answer(web, pad, LandscapeActivity.SUCCESSCODE, "showAndroidFile");

        IntentForResult camera = order(web, "takePhotos", "true");
        shadowOf(screen(web)).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera leaves the earlier showAndroidFile call as the last URL, so nothing
        // was sent.
        assertTrue(last(web).startsWith("javascript:showAndroidFile("));
        camera = order(web, "takePhotos", "true");
        // The order puts a filepath extra on the camera intent; a JPEG is written there as a
        // camera would.
        try (OutputStream out = new FileOutputStream(camera.intent.getStringExtra("filepath"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(web, camera, Activity.RESULT_OK, "sendImageFile");
    }

    /** From the work tab the picked file comes back to the fragment, is uploaded, and its id reaches the page. */
    @Test
    public void workTabUploadsPickedFile() throws Exception {
        WebView web = workTab();
        IntentForResult picker = order(web, "uploadNormal", "");
        // The picked paths are read from Constant.fileList, set before the result arrives.
        Constant.fileList = new ArrayList<>(Collections.singletonList(write("report.txt", "quarterly").getPath()));
        answer(web, picker, Activity.RESULT_OK, "showAndroidFile");
        // Pulls the quoted id out of javascript:showAndroidFile('fileN').
        String id = last(web).replaceAll(".*'(.*)'.*", "$1");
        // Fetching through the show-image URL returns the uploaded bytes, showing the upload
        // reached the server.
        assertEquals("quarterly", new String(fetch(RequestUrl.getInstance().getShowImageURL(id)), "UTF-8"));
    }
}
