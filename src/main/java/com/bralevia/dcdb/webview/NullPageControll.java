package com.bralevia.dcdb.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 空白页控制: when a page fails to load, the WebView shows a blank page (about:blank) instead of
 * the WebView's own error page, as SplashView does. CustomWebViewClient and
 * CustomWebChromeClient report the failure with loadError(); the blank page is loaded when the
 * failed page finishes (pageFinished()).
 */
public class NullPageControll {
    private final WebView webView;
    private boolean loadError = false;

    public NullPageControll(Activity activity, WebView webView) {
        this.webView = webView;
    }

    /**
     * The page being loaded has failed.
     */
    public void loadError() {
        loadError = true;
    }

    /**
     * A page has finished; if it failed, shows the blank page in its place.
     */
    public void pageFinished() {
        if (loadError) {
            loadError = false;
            webView.loadUrl("about:blank");// 避免出现默认的错误界面
        }
    }
}
