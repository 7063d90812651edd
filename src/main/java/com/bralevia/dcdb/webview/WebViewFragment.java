/*
 * Hosts a web page in a WebView inside a fragment. It loads the "url" argument plus RequestUrl's
 * HTML parameters, using the same settings and client types as the activity but no blank-page
 * controller. A broadcast for the message-list update makes it call the page's
 * messagePulldownRefresh() script. A key listener calls delBack() on each back press without
 * consuming it, and activity results go to WebViewH5Order and the Chrome client.
 */
package com.bralevia.dcdb.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.wusy.wusylibrary.base.BaseFragment;
import com.wusy.wusylibrary.util.LogUtil;

import java.util.ArrayList;

public class WebViewFragment extends BaseFragment {

    private String url="",pre="";
    private WebView webView;
    private RequestUrl requestUrl;

    private MessageBroadcastReceiver broadcastReceiver;

    private CustomWebChromeClient webChromeClient;

    /**
     * Only ACTION_DOWN is handled, so one press runs delBack() once, not once each for down and
     * up.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        //点击返回键时通知网页执行delBack
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                webView.evaluateJavascript("javascript:delBack()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogUtil.e(s);
                    }
                });
            }
            // Returning false passes the back key on to the host, so unlike the activity this
            // fragment does not walk the WebView history.
            return false;
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.view_webview;
    }

    @Override
    public void findView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.setOnKeyListener(backListener);
    }

    @Override
    public void init() {
        requestUrl = RequestUrl.getInstance();

        // The fragment needs arguments holding a "url" entry; with no arguments getArguments()
        // returns null and this call throws, and a missing key yields "null" text before the
        // parameters.
        url = getArguments().getString("url");
        url = url+requestUrl.getHtmlParam();
        pre = Constant.PRE;

        //注册广播接收器
        ArrayList<String> actionList = new ArrayList<>();
        // This action string must match the one checked in MessageBroadcastReceiver.onReceive.
        actionList.add("com.bralevia.dcdb.updateMessageList");//消息列表更新广播
        broadcastReceiver = new MessageBroadcastReceiver();
        addBroadcastAction(actionList,broadcastReceiver);

        widgetInit();
    }

    /**
     * 对控件加载方法
     */
    private void widgetInit(){
        //WebView初始化
        WebSettingUtil.getInstance(webView,getActivity()).initWebSetting();
        webView.loadUrl(url);
        showLogInfo("加载的url----"+url);
        // Passes null where the activity passes its NullPageControll, so neither client gets a
        // blank-page controller here.
        webView.setWebViewClient(new CustomWebViewClient(pre, getActivity(),null));
        // The same API 19 and debuggable-build check as in the activity, reading the flags through
        // the host activity.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Kept in a field because onActivityResult forwards results to it.
        webChromeClient = new CustomWebChromeClient(getActivity(),null);
        webView.setWebChromeClient(webChromeClient);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        WebViewH5Order.parseOnActivityForResult(webView,getActivity(),requestCode,resultCode,intent);
        webChromeClient.forActivityResult(requestCode,resultCode,intent);
    }

    /**
     * 广播接收器
     */
    class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared before acting, although only this one action is registered
            // above.
            if(intent.getAction().equals("com.bralevia.dcdb.updateMessageList")){
                showLogInfo("接收到消息列表更新广播");
                // Loading a javascript: URL runs the refresh function inside the page already
                // shown, without reloading it.
                webView.loadUrl("javascript:messagePulldownRefresh()");
            }
        }
    }


}
