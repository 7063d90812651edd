/*
 * Main screen activity: it builds the bottom tab bar from presenter data into the fragment
 * container. On init it also requests runtime permissions, starts the message push service,
 * prompts when notifications are off and checks for an app update. A static field exposes its root
 * layout to other code. Back works as a double press: the first press arms a flag that a Timer
 * clears after two seconds, and a second press within that window sends the app to the home
 * screen.
 */
package com.bralevia.dcdb.main.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.main.presenter.MainPresenter;
import com.bralevia.dcdb.messagePush.service.MsgPushService;
import com.bralevia.dcdb.util.updateAppUtil.UpdateAppUtil;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.permissions.PermissionsManager;
import com.wusy.wusylibrary.util.permissions.PermissionsResultAction;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面的Activity的UI层
 */
public class MainView extends BaseMVPActivity<IMainView, MainPresenter> implements IMainView {

    /**
     * 底部选择的View控件
     */
    private BottomSelectView bottomSelectView;

    private SharedPreferencesUtil spUtil;
    /**
     * Static, so it holds the root layout of the most recent MainView to run findView and is
     * shared through getCurrentView.
     */
    private static LinearLayout m_layout;

    /**
     * Volatile because the Timer's own thread resets it while back presses read and set it on the
     * main thread.
     */
    private volatile boolean isExit = false;
    private Timer timer = null;
    private TimerTask timerTask;

    public BottomSelectView getBottomSelectView() {
        return bottomSelectView;
    }

    public void setBottomSelectView(BottomSelectView bottomSelectView) {
        this.bottomSelectView = bottomSelectView;
    }

    public static View getCurrentView() {
        return m_layout;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_main;
    }

    @Override
    public Context getmContext() {
        return MainView.this;
    }

    @Override
    public void findView() {
        //找到底部的选择控件
        bottomSelectView = findViewById(R.id.activity_main_bottomselectview);

        // Assigned on each findView call, replacing any earlier activity's layout.
        m_layout = findViewById(R.id.layout_total);
    }

    @Override
    public void init() {
        //请求权限问题
        requestPermissions();

        //启动消息推送服务
        startService(new Intent(MainView.this, MsgPushService.class));

        //判断应用通知功能是否开启
        boolean isNotifyEnable = NotificationManagerCompat.from(getmContext()).areNotificationsEnabled();
        // When notifications are turned off for the app, OpenPriDialog offers shortcuts to the
        // settings screens; otherwise no dialog appears.
        if (!isNotifyEnable) {
            OpenPriDialog openPriDialog = new OpenPriDialog(this, R.style.CustomDialogStyle);
            openPriDialog.show();
        }


        //创建底部选择控件,传递Activity的上下文，传递数据，传递FragmentManager
        //参数一：上下文环境
        //参数二：数据源
        //参数三：FragmentManager，用来实现点击之后的改变
        //参数四：值传递的参数：点击之后改变的布局控件
        bottomSelectView.createLayout(this,
                getmPresenter().getBottomSelectData(),
                getSupportFragmentManager(),
                R.id.activity_main_fragmentview);

        //双击退出计时器
        timer = new Timer();
        spUtil = SharedPreferencesUtil.getInstance(MainView.this);

        //执行版本更新
        UpdateAppUtil updateAppUtil = new UpdateAppUtil(this, true);
        updateAppUtil.updateApp();
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending reset tasks and ends the Timer thread; timer is created in init, so this
        // relies on init having run.
        timer.cancel();
        super.onDestroy();
    }

    /// **************** 退出按钮监听 回到桌面
    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast and schedules the reset for 2 s. A press at 1.5
        // s finds isExit true and goes home, while a press at 2.5 s shows the toast again.
        if (isExit) {
            //回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            // ACTION_MAIN with CATEGORY_HOME brings up the launcher without finishing this
            // activity, so isExit stays true until the timer task clears it.
            startActivity(home);
        } else {
            isExit = true;
            showToast("再按一次进入后台运行");
            // Each arming press schedules a new task, which the shared Timer runs on its own
            // thread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            //2秒后重置isExit
            timer.schedule(timerTask, 2000);
        }
    }

    /**
     * 权限请求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's result to PermissionsManager, whose PermissionsResultAction callbacks
        // are registered in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    ///**************** 请求6.0及以上的权限问题
    private void requestPermissions() {
        // Both calls list the same six permissions: storage read and write, phone calls, phone
        // state, audio recording and fine location.
        PermissionsManager.getInstance().hasAllPermissions(MainView.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.ACCESS_FINE_LOCATION});
        //添加6.0权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(MainView.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsResultAction() {

            @Override
            public void onGranted() {
              // The outcomes are only logged; nothing is turned off when a permission is denied.
              showLogInfo("权限添加成功");
            }

            @Override
            public void onDenied(String permission) {
                showLogError("用户拒绝添加权限---" + permission);
            }
        });
    }

}
