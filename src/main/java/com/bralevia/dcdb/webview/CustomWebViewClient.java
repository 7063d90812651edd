package com.bralevia.dcdb.webview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebViewClient of the H5 screens (WebViewActivity, WebViewFragment). It turns the page's
 * native commands into WebViewH5Order.parseCodeOrder calls; every other link loads as usual.
 * <p>
 * Command link grammar: {@code <pre>?order=<NAME>&orderInfo=<INFO>}, with pre =
 * "protocol://android" (Constant.PRE). NAME is the command (e.g. takePhotos, downFile,
 * phoneCall) and INFO its argument text (e.g. "true", a phone number, or a JSON object such as
 * {"taskId":"..."}), both URL-encoded as by encodeURIComponent. orderInfo may be left out; it is
 * then passed as "". Example:
 * {@code protocol://android?order=toH5TaskDetail&orderInfo=%7B%22taskId%22%3A%2212%22%7D}.
 * <p>
 * The command is run for the support Fragment whose view holds the WebView (the work tab's
 * WebViewFragment), or for the activity alone when there is none, so screens started by the
 * command return their result to the fragment or the activity that shows the page.
 * <p>
 * Load errors of the page itself go to the NullPageControll (may be null), which then shows a
 * blank page.
 */
public class CustomWebViewClient extends WebViewClient {
    private final String pre;
    private final Activity activity;
    private final NullPageControll nullPageControll;

    public CustomWebViewClient(String pre, Activity activity, NullPageControll nullPageControll) {
        this.pre = pre;
        this.activity = activity;
        this.nullPageControll = nullPageControll;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(pre)) {
            return false;
        }
        String order = "";
        String orderInfo = "";
        int query = url.indexOf('?');
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                if ("order".equals(name)) {
                    order = value;
                } else if ("orderInfo".equals(name)) {
                    orderInfo = value;
                }
            }
        }
        WebViewH5Order.parseCodeOrder(view, activity, findFragment(activity, view), order, orderInfo);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (nullPageControll != null) {
            nullPageControll.pageFinished();
        }
    }

    /**
     * Only the page itself counts; a missing image or script inside it does not blank the page.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (nullPageControll != null && request.isForMainFrame()) {
            nullPageControll.loadError();
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The support Fragment of the activity whose view contains the given view, or null.
     */
    static Fragment findFragment(Activity activity, View view) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View root = fragment.getView();
            if (root == null) {
                continue;
            }
            if (root == view) {
                return fragment;
            }
            for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == root) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
