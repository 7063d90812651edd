/*
 * Checks a server for a newer app build and, once the user agrees, starts a download service and
 * shows its progress. updateApp fetches the update info asynchronously and stores the version
 * number, download URL, notes and patch fields in shared preferences. It then moves to the UI
 * thread to run checkVersion, which compares the stored server number with a locally stored one. A
 * newer server number opens the notes dialog. Confirming registers DownLoadBroadCastReceiver for
 * download_action and starts UpdateService, whose progress broadcasts drive one lazily created
 * progress dialog.
 */
package com.bralevia.dcdb.util.updateAppUtil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.main.bean.UpdateBean;
import com.bralevia.dcdb.main.view.UpdateDialog;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.CommonUtil;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * apk更新管理类
 */

public class UpdateAppUtil {
    private BaseActivity activity;
    /**
     * When true, the check runs without the user asking, so finding no newer version stays silent
     * instead of showing a toast.
     */
    private boolean isAutoUpdate = false;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Created on the first progress broadcast and kept afterwards, so later broadcasts reuse the
     * same dialog.
     */
    private ProgressDialog m_pDialog;

    public UpdateAppUtil(BaseActivity activity, boolean isAutoUpdate){
        this.sharedPreferencesUtil = SharedPreferencesUtil.getInstance(activity);
        this.activity = activity;
        this.isAutoUpdate = isAutoUpdate;
    }
    /**
     * 获取服务器上最新版本
     */
    public void updateApp(){
        // The server version saved by the previous check is sent as part of the request URL; on
        // the first run the default empty string is passed.
        String updateUrl = RequestUrl.getInstance().getUpdateUrl((String) SharedPreferencesUtil.getInstance(activity).getData("version_code",""));
        OkHttpUtil.getInstance().asynGet(updateUrl, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String str) {
                LogUtil.i("update result str--"+str);
                Gson gson = new Gson();
                try {
                    UpdateBean updateBean = gson.fromJson(str,UpdateBean.class);
                    // version_code is read back by checkVersion and version_content by showDialog;
                    // the other keys are only stored here.
                    sharedPreferencesUtil.saveData("version_code",updateBean.getVersion());
                    sharedPreferencesUtil.saveData("version_url",updateBean.getUrl());
                    sharedPreferencesUtil.saveData("version_content",updateBean.getContent());
                    sharedPreferencesUtil.saveData("version_patch_file_path",updateBean.getPatchFilePath());
                    sharedPreferencesUtil.saveData("version_is_patch_file_path",updateBean.getIsPatchFilePath());
                    // checkVersion may show a dialog or toast, so it is posted to the UI thread
                    // rather than run inside the network callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkVersion();
                        }
                    });
                }catch (Exception e){
                    // A malformed response ends the check here with no dialog; keys saved before
                    // the failing step remain stored.
                    Log.e("UpdateAppUtil", "获取更新时发生了错误:"+e);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }
    //检测版本
    private void checkVersion() {
        int code_local = Integer.parseInt((String) sharedPreferencesUtil.getData("version_code_local", ""));
        // An empty or missing server value counts as 0, so it never beats the local version.
        // Example: local 5 and server 6 opens the dialog, while server 5 or an empty value does
        // not.
        String serverCode=CommonUtil.getInstance().isNull(sharedPreferencesUtil.getData("version_code", ""))?"0":(String)sharedPreferencesUtil.getData("version_code", "");
        int code_server = Integer.parseInt(serverCode);
        if (code_local < code_server) {
            showDialog(new DownLoadBroadCastReceiver());
        }else if(!isAutoUpdate){
            Toast.makeText(activity, "未检查到新版本", Toast.LENGTH_SHORT).show();
        }
    }
    //版本更新内容框，确定后，开启新的服务
    private void showDialog(final BroadcastReceiver broadcastReceiver) {
        final Dialog alert = new UpdateDialog(activity, R.style.MyDialogStyle);
        alert.setContentView(R.layout.upgrade_dialog);
        final TextView upgradeTextview = alert.findViewById(R.id.upgradeText);
        if(!CommonUtil.getInstance().isNull(sharedPreferencesUtil.getData("version_content", "")))
            upgradeTextview.setText(Html.fromHtml((String) sharedPreferencesUtil.getData("version_content", "")));
        // The notes box is sized to three quarters of the screen width, e.g. 1080 px gives 810 px.
        upgradeTextview.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4);
        Button btnSure = alert.findViewById(R.id.btn_sure);
        Button btnCancle = alert.findViewById(R.id.btn_cancle);
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The receiver is registered only after the user confirms, and before the service
                // starts, so no early progress broadcast is missed.
                ArrayList<String> actionList = new ArrayList<>();
                actionList.add("download_action");
                activity.addBroadcastAction(actionList,broadcastReceiver);
                Intent intent = new Intent(activity, UpdateService.class);
                intent.putExtra("app_name", activity.getResources().getString(R.string.app));
                activity.startService(intent);
                alert.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    //下载apk广播
    class DownLoadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "download_action":
                    // The value is a percentage; a broadcast without the extra counts as 0.
                    int download = intent.getIntExtra("download", 0);
                    showProgress(download);
                    break;
            }
        }
    }
    private void showProgress(Integer progress) {
        if (m_pDialog == null) {
            createProgressDialog("正在更新请稍后...");
        }
        m_pDialog.setProgress(progress);
        // Only a value of exactly 100 closes the dialog.
        if (progress==100) {
            m_pDialog.dismiss();
        }
    }

    // 初始化进程条
    private void createProgressDialog(String title) {
        this.m_pDialog = new ProgressDialog(this.activity);
        this.m_pDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.m_pDialog.setTitle(title);
        // ProgressDialog's default maximum is 100, matching the percentage values from the
        // broadcast.
        this.m_pDialog.setProgress(100);
        this.m_pDialog.setIndeterminate(false);
        // The Back key can close the dialog, but a touch outside it cannot.
        this.m_pDialog.setCancelable(true);
        this.m_pDialog.setCanceledOnTouchOutside(false);
        this.m_pDialog.show();

    }
}
