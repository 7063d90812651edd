/*
 * Password-change screen. On confirm it checks the three fields locally, then posts the old
 * password, the new password and the stored token to the personal-info update endpoint. The
 * loading dialog is built once in init and shown at the start of changePassword, so every branch,
 * local or in the request callback, has to dismiss it or it stays on screen. On success the new
 * password replaces the stored one and the screen closes.
 */
package com.bralevia.dcdb.me.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.util.ErrorManager;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    private TitleView titleView;
    private EditText et_old,et_new,et_sure;
    private Button btn_sure;
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private LoadingViewUtil loadingViewUtil;
    /**
     * Built once in init and reused for every attempt, so showing and dismissing it repeatedly
     * works on the same Dialog.
     */
    private Dialog dialog;

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        et_old = findViewById(R.id.activity_oldpassword);
        et_new = findViewById(R.id.activity_newpassword);
        et_sure = findViewById(R.id.activity_surepassword);
        btn_sure = findViewById(R.id.activity_btn_sure);
    }

    @Override
    public void init() {
        titleView.setTitle("修改密码").showBackButton(true,this).build();
        btn_sure.setOnClickListener(this);
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        loadingViewUtil = LoadingViewUtil.getInstance();
        dialog = loadingViewUtil.createLoadingDialog(this, "修改密码中");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //确定修改密码
            case R.id.activity_btn_sure:
                changePassword();
                break;
        }
    }

    /**
     * The dialog is shown before the fields are checked, which is why each local rejection below
     * dismisses it again.
     */
    private void changePassword() {
        showLoadDialog();
        String old = et_old.getText().toString();
        String newpassword = et_new.getText().toString();
        String sure = et_sure.getText().toString();
        // Fields are compared with "" exactly as typed, so whitespace counts as content: "  "
        // passes this check and is sent as a password.
        if (!old.equals("") && !newpassword.equals("") && !sure.equals("")){
            // Example of a mismatch: new "abc" with confirm "abd" clears both of those fields and
            // leaves the old password as typed.
            if (newpassword.equals(sure)){
                Map<String,String> map = new HashMap<>();
                map.put("oldPassword",old);
                map.put("pword",newpassword);
                // jid carries the token stored at login, or "" when none is stored.
                map.put("jid",(String) sharedPreferencesUtil.getData("token",""));
                // This is the same endpoint MeModle posts the avatar id to; here the body carries
                // the password fields instead of picon.
                okHttpUtil.asynPost(requestUrl.getUpdatePersonInfoURL(), this, "", map, new OkHttpUtil.ResultCallBack() {
                    @Override
                    public void successListener(Call call, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any reply other than param.return 200, including a well-formed reply
                            // with a different code, is reported as a possibly wrong old password.
                            if (jsonObject.getJSONObject("param").getInt("return") == 200){
                                showToast("修改成功");
                                // the next start logs in by itself with the stored password
                                sharedPreferencesUtil.saveData("password", newpassword);
                                cancelLoadDialog();
                                ChangePasswordActivity.this.finish();
                            }else {
                                showToast("修改失败，检查原密码是否正确");
                                cancelLoadDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cancelLoadDialog();
                        }
                    }

                    @Override
                    public void failListener(Call call, IOException e) {
                        // Network failures go to ErrorManager under this activity's TAG, with the
                        // true flag passed on as it stands.
                        ErrorManager.getInstance(TAG).requestErrorManager(e,true);
                        cancelLoadDialog();
                    }
                });
            }else {
                showToast("两次密码输入不一致");
                et_new.setText("");
                et_sure.setText("");
                cancelLoadDialog();
            }
        }else {
            showToast("新旧密码不能为空");
            cancelLoadDialog();
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadDialog() {
        loadingViewUtil.showDialog(dialog);
    }

    /**
     * 关闭加载框
     */
    private void cancelLoadDialog() {
        loadingViewUtil.dismissDialog(dialog);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_updatapassword;
    }
}
