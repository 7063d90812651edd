package com.bralevia.dcdb.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * WebChromeClient of the H5 screens. It gives the page's file inputs the system file chooser (as
 * SplashView does) and reports a page whose title contains "error" to the NullPageControll (may be
 * null). The screen hands every activity result to forActivityResult, which answers only the
 * chooser it started itself.
 */
public class CustomWebChromeClient extends WebChromeClient {
    private static final int REQUEST_SELECT_FILE = 100;
    private final Activity activity;
    private final NullPageControll nullPageControll;
    private ValueCallback<Uri[]> uploadMessage;

    public CustomWebChromeClient(Activity activity, NullPageControll nullPageControll) {
        this.activity = activity;
        this.nullPageControll = nullPageControll;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //如果网页的title中包含error字眼，按加载失败处理
        if (nullPageControll != null && !TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
            nullPageControll.loadError();
        }
    }

    /**
     * The chooser is started from the fragment that shows the page, if there is one, so that the
     * result comes back to that fragment's onActivityResult.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            ConmunicationUtil.getInstance().startActivityForResult(activity,
                    CustomWebViewClient.findFragment(activity, webView), intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            uploadMessage = null;
            Toast.makeText(activity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Hands the chosen files (none if cancelled) to the page. Results of other request codes
     * are left alone.
     */
    public void forActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null) {
            return;
        }
        uploadMessage.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        uploadMessage = null;
    }
}
