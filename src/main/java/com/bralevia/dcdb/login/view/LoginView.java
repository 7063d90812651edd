/*
 * Implements the login screen as an MVP activity backed by LoginPresenter. findView requests
 * runtime permissions and binds the widgets. init then wires clicks, creates the loading dialog,
 * fills in the saved username, tries an automatic login with stored credentials, checks for an app
 * update and fetches a background image. A manual login checks the two fields before handing a
 * username/password map to the presenter, whose handler calls back saveLoginInfo, toMain or
 * clearPassword. Server settings are edited in UpdateServerActivity.
 */
package com.bralevia.dcdb.login.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.login.bean.LoginBean;
import com.bralevia.dcdb.login.presenter.LoginPresenter;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.util.LogUtil;
import com.bralevia.dcdb.util.updateAppUtil.UpdateAppUtil;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.permissions.PermissionsManager;
import com.wusy.wusylibrary.util.permissions.PermissionsResultAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends BaseMVPActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {
    private EditText et_username, et_password;
    private Button btn_login;
    private TextView tv_updateServer;
    private RelativeLayout m_relativeLayout;
    private Dialog dialog;
    private LoadingViewUtil loadingViewUtil;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Message code used only between the image callback and m_handler.
     */
    private final static int BACKGROUNDURL = 0x1001;

    /**
     * Created with the field, so it is bound to the looper of the thread that builds the activity;
     * the image callback sends the loaded drawable here so setBackground runs on that looper.
     */
    private Handler m_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BACKGROUNDURL:
                    Drawable drawable = (Drawable) msg.obj;
                    m_relativeLayout.setBackground(drawable);
                    break;
            }
            return false;
        }
    });

    /**
     * Starts the main screen and closes this one; the loading dialog is dismissed first if it is
     * still showing, and finish runs in both branches.
     */
    @Override
    public void toMain(LoginBean bean) {
        startActivity(new Intent(this, MainView.class));
        if (!dialog.isShowing()) {
            this.finish();
        } else {
            dialog.dismiss();
            this.finish();
        }
    }

    @Override
    public void clearPassword() {
        if (et_password != null) {
            et_password.setText("");
        }
    }

    @Override
    public void saveLoginInfo(LoginBean bean) {
        // token stores the bean's result field, and the following keys copy its param fields.
        sharedPreferencesUtil.saveData("token", bean.getResult());
        sharedPreferencesUtil.saveData("dname", bean.getParam().getDname());
        sharedPreferencesUtil.saveData("pid", bean.getParam().getPid());
        sharedPreferencesUtil.saveData("orgCorpId", bean.getParam().getOrgCorpId());
        sharedPreferencesUtil.saveData("depId", bean.getParam().getDepId());
        sharedPreferencesUtil.saveData("roles", bean.getParam().getRoles());
        sharedPreferencesUtil.saveData("pname", bean.getParam().getPname());
        sharedPreferencesUtil.saveData("orgPid", bean.getParam().getOrgPid());
        sharedPreferencesUtil.saveData("username", bean.getParam().getUserName());
        // The password comes from the text field, not the bean, which is why directLogin fills the
        // field before logging in.
        sharedPreferencesUtil.saveData("password", et_password.getText().toString());
        sharedPreferencesUtil.saveData("loginHeadIconId", bean.getParam().getPiconId() == null ? "" : bean.getParam().getPiconId());
        // A missing layout is stored as 0; a value such as "2" is parsed and stored as the int 2.
        sharedPreferencesUtil.saveData("layout", bean.getParam().getLayout() == null ? 0 : Integer.parseInt(bean.getParam().getLayout()));
    }

    @Override
    public void directLogin() {
        // Auto-login runs only when both a username and a password are stored, as saveLoginInfo
        // does after a success; otherwise nothing happens and the user logs in by hand.
        String password = (String) SharedPreferencesUtil.getInstance(this).getData("password", "");
        String username = (String) SharedPreferencesUtil.getInstance(this).getData("username", "");
        if(!username.equals("")&&!password.equals("")){
            et_password.setText(password);
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            getmPresenter().login(params);
        }
    }

    @Override
    public void showProgress() {
        loadingViewUtil.showDialog(dialog);
    }

    @Override
    public void closeProgress() {
        loadingViewUtil.dismissDialog(dialog);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void findView() {
        // Permissions are requested first, before any widget lookup.
        requestPermissions();
        et_username = findViewById(R.id.edit_uname);
        et_password = findViewById(R.id.edit_upwd);
        btn_login = findViewById(R.id.btn_login);
        tv_updateServer = findViewById(R.id.tv_update);
        m_relativeLayout = findViewById(R.id.back_ground);
    }

    @Override
    public void init() {
        MyApplication.startMTA();
        btn_login.setOnClickListener(this);
        loadingViewUtil = LoadingViewUtil.getInstance();
        tv_updateServer.setOnClickListener(this);
        // The dialog must exist before directLogin below, because login calls showProgress, which
        // shows this dialog.
        dialog = loadingViewUtil.createLoadingDialog(this, "登录中");

        View loginLayout = findViewById(R.id.login_whitebg);
        // mutate gives this view its own drawable state so the alpha change does not reach other
        // users of the same background; 204 of 255 is 80 percent opacity.
        loginLayout.getBackground().mutate().setAlpha(204);

        // Set before directLogin, since a successful login calls saveLoginInfo, which writes
        // through this field.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Prefills the saved username, or leaves the field empty when none is stored.
        et_username.setText((String) SharedPreferencesUtil.getInstance(this).getData("username", ""));

        directLogin();

        UpdateAppUtil updateUtil = new UpdateAppUtil(this,true);
        updateUtil.updateApp();

        String url = RequestUrl.getInstance().getLoginImgUrl();
        OkHttpUtil.getInstance().asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    LogUtil.e("---------"+response);
                    // Only a result code of "202" is treated as carrying an image; any other
                    // response leaves the default background.
                    if (object.optString("result").equals("202")) {
                        // The image name sits at param.result.appSigninImage and is passed through
                        // getShowImageURL to get the URL to load.
                        String url = object.optJSONObject("param").optJSONObject("result").optString("appSigninImage");
                        url = RequestUrl.getInstance().getShowImageURL(url);
                        LogUtil.e("----背景图片地址-" + url);
                        Message msg = m_handler.obtainMessage();
                        msg.what = BACKGROUNDURL;
                        // The drawable is obtained here in the callback, and only the
                        // setBackground step is posted to m_handler.
                        msg.obj = ImageLoaderUtil.getInstance(getmContext()).getDrawable(url);
                        m_handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the layout keeps its default background.
            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();

                // Empty fields are rejected with a toast before any request, so no progress dialog
                // appears for them.
                if (username.equals("")) {
                    showToast("请输入您的用户名");
                    return;
                }
                if (password.equals("")) {
                    showToast("请输入您的密码");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                getmPresenter().login(params);
                break;
            // Records the click statistic with empty properties and opens the server settings
            // screen.
            case R.id.tv_update://服务配置
                Properties properties = new Properties();
                MTAUtil.getInstance().MATClickStatistics(this, "btn_updateService", properties);
                startActivity(new Intent(LoginView.this, UpdateServerActivity.class));
                break;
        }
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    /**
     * 动态申请权限
     */
    private void requestPermissions() {
        PermissionsManager.getInstance().hasAllPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
                Manifest.permission.CALL_PHONE,//拨打电话权限
                Manifest.permission.READ_PHONE_STATE,//读取设备硬件信息权限
                Manifest.permission.RECORD_AUDIO,//录音
                Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储权限
                Manifest.permission.ACCESS_FINE_LOCATION
        });
        // Asks for any of the six permissions not yet granted; the callback only logs, with
        // success in onGranted and each refused permission in onDenied.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
                        Manifest.permission.CALL_PHONE,//拨打电话权限
                        Manifest.permission.READ_PHONE_STATE,//读取设备硬件信息权限
                        Manifest.permission.RECORD_AUDIO,//录音
                        Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储权限
                        Manifest.permission.ACCESS_FINE_LOCATION

                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        showLogInfo("权限添加成功");
                    }

                    @Override
                    public void onDenied(String permission) {
                        showLogError("用户拒绝添加权限---" + permission);
                    }
                });
    }


    @Override
    public int getContentViewId() {
        return R.layout.view_login;
    }

    /**
     * Returns the activity itself, which LoginHandler uses for shared preferences, statistics and
     * its own preferences helper.
     */
    @Override
    public Context getmContext() {
        return this;
    }
}
