/*
 * Splash activity that shows a web welcome page and, under the "mubiao" app flag, decides after a
 * delay where the user goes next. init picks a phone or tablet page and configures the WebView.
 * Under that flag it also starts a thread that sleeps and then opens the guide or the login
 * screen, or starts an automatic login through the presenter. SplashHandler calls back into
 * saveLoginInfo and toMain on success. The WebView clients share loadError to swap failed pages
 * for a blank one, and file choosers requested by the page keep their callbacks in fields until
 * they are answered.
 */
package com.bralevia.dcdb.splash.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.guide.GuideActivity;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.splash.presenter.SplashPresenter;
import com.bralevia.dcdb.util.SystemUtils;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.CommonUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashView extends BaseMVPActivity<ISplashView, SplashPresenter> implements Runnable, View.OnClickListener, ISplashView {
    private SharedPreferencesUtil spUtil;
    private Button btnTop,btnBottom;
    private final int QQ_REQUEST=4;
    private ImageView ivLoading;
    /**
     * Pending callback from onShowFileChooser. It must be answered exactly once, either in
     * onActivityResult or with null when a new chooser replaces it.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private WebView webView;
    private String url="";
    /**
     * Set by onReceivedError or by an error-like title, then read and cleared in onPageFinished.
     */
    private boolean loadError=false;
    /**
     * Callback stored by the openFileChooser variants that older WebView versions call.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE   = 2;
    private static final int REQUEST_SELECT_FILE      = 100;
    @Override
    public int getContentViewId() {
        return R.layout.welcome;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void saveLoginInfo(LoginBean loginBean) {
        // Stores the token from the result field plus the profile fields of param; the password is
        // not written here.
        spUtil.saveData("token",loginBean.getResult());
        spUtil.saveData("dname",loginBean.getParam().getDname());
        spUtil.saveData("pid",loginBean.getParam().getPid());
        spUtil.saveData("orgCorpId",loginBean.getParam().getOrgCorpId());
        spUtil.saveData("depId",loginBean.getParam().getDepId());
        spUtil.saveData("roles",loginBean.getParam().getRoles());
        spUtil.saveData("pname",loginBean.getParam().getPname());
        spUtil.saveData("orgPid",loginBean.getParam().getOrgPid());
        spUtil.saveData("username",loginBean.getParam().getUserName());
        spUtil.saveData("loginHeadIconId",loginBean.getParam().getPiconId());
    }

    @Override
    public void toMain(LoginBean loginBean) { /*登录成功*/
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        startActivity(new Intent(this,MainView.class));
        finish();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter baseAdapter) {

    }

    @Override
    public void findView() {
        findViewById(R.id.btn_top).setOnClickListener(this);
        findViewById(R.id.btn_bottom).setOnClickListener(this);
        // init and run both read spUtil, so this method has to run before them.
        spUtil=SharedPreferencesUtil.getInstance(this);
        btnTop=findViewById(R.id.btn_top);
        btnBottom=findViewById(R.id.btn_bottom);
        ivLoading=findViewById(R.id.iv_loading);
        webView=findViewById(R.id.activity_welcomhtml_webview);
    }

    @Override
    public void init() {
        try {
            // versionCode is stored as a string; if the package lookup fails, the value stored
            // earlier stays.
            spUtil.saveData("version_code_local",""+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RequestUrl requestUrl=RequestUrl.getInstance();
        // SystemUtils.isPad selects the tablet page, and both pages are built from the same HTML5
        // base through RequestUrl.
        if(SystemUtils.isPad(this)){
            url=requestUrl.getHtml5URL("mingtu/welcome/html/welcome_pad.html?");
        }else{
            url=requestUrl.getHtml5URL("mingtu/welcome/html/welcome.html?");
        }
        // The WebView is set up and starts loading for every app flag, before the flag decides
        // whether the buttons stay visible.
        widgetInit();
        if("mubiao".equals(Constant.appFlag)){
            btnTop.setVisibility(View.GONE);
            btnBottom.setVisibility(View.GONE);
            ivLoading.setVisibility(View.GONE);
            // Only this flag starts the delayed routing thread; under "meeting" the page shows
            // with buttons hidden and nothing navigates from here.
            new Thread(this).start();
        }else if("meeting".equals(Constant.appFlag)){
            btnTop.setVisibility(View.GONE);
            btnBottom.setVisibility(View.GONE);
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void run() {
        // Runs on the thread started in init, so the 4000 ms sleep keeps the splash visible for
        // four seconds without blocking the UI.
        try {
            Thread.sleep(4000);
            // is_first defaults to true, so a fresh install goes to the guide once. The flag is
            // set false here, and SplashHandler also clears it after a successful login.
            if((boolean)spUtil.getData("is_first",true)){
                startActivity(new Intent(this,GuideActivity.class));
                spUtil.saveData("is_first",false);
                finish();
            }else if(CommonUtil.getInstance().isNull(spUtil.getData("username",""))||CommonUtil.getInstance().isNull(spUtil.getData("password",""))){
                Intent intent=new Intent(this,LoginView.class);
                startActivity(intent);
                finish();
            }else{
                ArrayMap<String,String> params=new ArrayMap<String,String>();
                params.put("username",(String)spUtil.getData("username",""));
                params.put("password",(String)spUtil.getData("password",""));
                // The activity stays open until SplashHandler opens either the main screen or the
                // login screen.
                mPresenter.login(params);
            }
        } catch (InterruptedException e) {
            // An interrupted sleep skips routing entirely and leaves the splash on screen.
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the callback stored by onShowFileChooser with the Uri array parsed from the
        // result. Clearing it afterwards stops onShowFileChooser from answering it a second time
        // with null.
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }
    private void update() {
        ArrayMap<String,String> params=new ArrayMap<String,String>();
        // Sends the stored "version_code" value as the old version, not the "version_code_local"
        // value written in init.
        params.put("oldVersion",(String)spUtil.getData("version_code",""));
        mPresenter.update(params);
    }
    private void widgetInit(){
        // Settings are applied before the first load, so JavaScript and storage are already on for
        // the welcome page.
        webSettingsInit();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the flag prevents a loop: the about:blank load also finishes here, and
                // with the flag still set it would load about:blank again and again.
                if(loadError) {
                    webView.loadUrl("about:blank");// 避免出现默认的错误界面
                    loadError=false;
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is only called on Android 6.0 and later, and also for failed
                // subresources, so one broken image marks the whole page as failed.
                loadError=true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("msg","拦截到的url："+url);
                // Every link the page tries to open is only logged, so the welcome page never
                // navigates away from its start URL.
                return true;/*返回true表示已处理，不再交给WebView加载*/
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    //这里有个问题：如果网页的title中包含error字眼，就会被误判为加载失败
                    if (title.toLowerCase().contains("error")) {
                        loadError=true;
                        // 标题加载失败
                    }
                }
            }
            //上传文件
            protected void openFileChooser(ValueCallback uploadMsg,
                                           String acceptType) {
                // These openFileChooser methods carry no @Override because older WebView versions
                // call them by name. Each one stores the callback and opens a chooser limited to
                // images.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                SplashView.this.startActivityForResult(Intent.createChooser(i,"File Browser"),FILECHOOSER_RESULTCODE);

            }
            // For Android >= 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, because WebView waits for
                // every callback and would otherwise keep the earlier request open.
                if (uploadMessage != null) {uploadMessage.onReceiveValue(null);uploadMessage = null;}
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // If no activity can handle the chooser intent, the callback is dropped, a toast
                // is shown, and false tells WebView that no chooser opened.
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {uploadMessage = null;Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show(); return false;}
                // Returning true commits to answering filePathCallback, which onActivityResult
                // does.
                return true;
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
            }
        });
    }
    private void webSettingsInit() {
        WebSettings settings = webView.getSettings();
        // Page caching is turned off below, so the welcome page is fetched from the network on
        // every launch, while DOM storage and databases still keep data for its scripts.
        settings.setJavaScriptEnabled(true);//支持JS
        //提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        /*缓存－start*/
        /*关闭webview中缓存：*/
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        /*缓存－end*/
        /*图片加载－start*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Images load automatically only from KitKat on; older versions start with automatic
            // image loading off.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        /*图片加载－end*/
        //API 19 以下手动指定数据库路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName()+ "/databases/");
        }

        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//启用内置缩放
        settings.setDisplayZoomControls(true);//控制缩放控件显示与否
        settings.setUseWideViewPort(true);//支持viewport宽度
        settings.setLoadWithOverviewMode(true);//自适应屏幕大小，这个要和上一行一起使用才有效果
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);/*保存表单数据*/
    }

    /**
     * Collects the names from getInstalledPackages and checks for an exact string match; a null
     * package list yields false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

}
