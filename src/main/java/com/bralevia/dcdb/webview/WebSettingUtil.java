package com.bralevia.dcdb.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies the app's WebView settings (the same as SplashView's): JavaScript and DOM storage on,
 * no cache, file and database access, zoom, wide viewport and saved form data.
 */
public class WebSettingUtil {
    private final WebView webView;

    private WebSettingUtil(WebView webView) {
        this.webView = webView;
    }

    /**
     * One helper per WebView; the settings need nothing from context.
     */
    public static WebSettingUtil getInstance(WebView webView, Context context) {
        return new WebSettingUtil(webView);
    }

    public void initWebSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持JS
        //提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        /*关闭webview中缓存：*/
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//启用内置缩放
        settings.setDisplayZoomControls(true);//控制缩放控件显示与否
        settings.setUseWideViewPort(true);//支持viewport宽度
        settings.setLoadWithOverviewMode(true);//自适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);/*保存表单数据*/
    }
}
