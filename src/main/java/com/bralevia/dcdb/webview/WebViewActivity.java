/*
 * Shows one web page in a WebView inside an activity, with an optional title bar. init reads "url"
 * and "title" from the intent extras and appends RequestUrl's HTML parameters. widgetInit then
 * applies WebSettingUtil settings, loads the page, and attaches the custom WebView and Chrome
 * clients, which share one NullPageControll for the blank-page view. The back key walks the
 * WebView history first, and activity results go to WebViewH5Order and to the Chrome client.
 */
package com.bralevia.dcdb.webview;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.view.TitleView;

public class WebViewActivity extends BaseActivity {

    /**
     * Empty defaults let the title check and the page load run when the intent has no extras.
     */
    private String url="",pre="",title="";
    private WebView webView;
    private TitleView titleView;
    private NullPageControll nullPageControll;
    private RequestUrl requestUrl;

    private CustomWebChromeClient webChromeClient;

    @Override
    public int getContentViewId() {
        return R.layout.view_webview;
    }

    @Override
    public void findView() {
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.titleview);
    }

    @Override
    public void init() {
        // Passing true also clears disk files, so each opening fetches the page fresh.
        webView.clearCache(true);

        //创建空白页
        nullPageControll = new NullPageControll(WebViewActivity.this, webView);

        //创建RequestUrl
        requestUrl = RequestUrl.getInstance();

        if(getIntent().getExtras()!=null){
            // If extras exist without a "url" key, getString gives null and the concatenation
            // below yields the text "null" followed by the parameters.
            url = getIntent().getExtras().getString("url");
            url = url+requestUrl.getHtmlParam();
            title = getIntent().getExtras().getString("title");
        }
        // title is null when extras lack "title", so the null check comes before equals; no title
        // hides the bar entirely.
        if(title!=null && !title.equals("")){
            titleView.setVisibility(View.VISIBLE);
            titleView.setTitle(title)
                    .showBackButton(true,WebViewActivity.this)
                    .build();
        }else{
            titleView.setVisibility(View.GONE);
        }

        pre = Constant.PRE;

        widgetInit();
    }

    /**
     * 对控件加载方法
     */
    private void widgetInit(){
        //WebView初始化
        WebSettingUtil.getInstance(webView,WebViewActivity.this).initWebSetting();
        webView.loadUrl(url);
        showLogInfo("加载的url----"+url);
        // pre is Constant.PRE, handed to the client together with this activity and the blank-page
        // controller.
        webView.setWebViewClient(new CustomWebViewClient(pre, WebViewActivity.this, nullPageControll));
        // setWebContentsDebuggingEnabled exists only from API 19; only a debuggable build turns it on.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Kept in a field because onActivityResult forwards results to it.
        webChromeClient = new CustomWebChromeClient(WebViewActivity.this, nullPageControll);
        webView.setWebChromeClient(webChromeClient);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history, back returns to the previous page, then calls the page's delBack()
            // script and logs its return value; returning true consumes the key. Without history,
            // the default handling runs.
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                webView.evaluateJavascript("javascript:delBack()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogUtil.e(s);
                    }
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes first to WebViewH5Order and then to the Chrome client.
        WebViewH5Order.parseOnActivityForResult(webView,WebViewActivity.this,requestCode,resultCode,intent);
        webChromeClient.forActivityResult(requestCode,resultCode,intent);
    }

}
