/*
 * Dialog that sends the user to system settings so the app can keep running and post
 * notifications. One button opens the app's details page. Another picks a manufacturer-specific
 * auto-start or background screen from Build.MANUFACTURER, falling back to the app details page
 * when that screen cannot be launched. A third view closes the dialog. The Context given to any
 * constructor is kept for launching these screens.
 */
package com.bralevia.dcdb.main.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.dcdb.R;

/**
 * 权限一键通
 */
public class OpenPriDialog extends Dialog {

    /**
     * Used to read the package name and to start the settings activities.
     */
    private Context m_context;

    public OpenPriDialog(@NonNull Context context) {
        super(context);
        m_context = context;
    }

    public OpenPriDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        m_context = context;
    }

    protected OpenPriDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        m_context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_priority);

        ImageView pro_close = findViewById(R.id.pro_close);
        pro_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView pro_selfstart = findViewById(R.id.pro_selfstart);
        pro_selfstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToSetting();
                // The dialog closes after leaving for the auto-start screen, whereas the
                // notification button below leaves it open.
                dismiss();
            }
        });

        TextView pro_notify = findViewById(R.id.pro_notify);
        pro_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入设置系统应用权限界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI selects this app's own details page rather than the list of all
                // apps.
                intent.setData(Uri.fromParts("package", m_context.getPackageName(), null));
                m_context.startActivity(intent);
            }
        });
    }


    // 打开各品牌自启动页面
    private void startToSetting() {
        ComponentName componentName = null;
        Intent intent = new Intent();
        String phoneName = getMobileType();
        // Cases match the manufacturer string exactly and by case, so a value that differs only in
        // letter case falls to default.
        switch (phoneName) {
            case "Xiaomi"://小米
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case "vivo"://vivo
                // unflattenFromString reads package/.Class and expands the leading dot with the
                // package name to form the full class name.
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
                break;
            case "OPPO"://oppo
                componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                break;
            case "ulong"://360
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
                break;
            case "Meizu"://魅族
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
                break;
            case "HUAWEI"://华为
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case "Letv"://乐视
                // This case sets an action instead of a component, so componentName stays null and
                // the system resolves the intent by that action.
                intent.setAction("com.letv.android.permissionautoboot");
                break;
            case "samsung"://三星
                /**
                 * 在手机管理--设备安全中/或者手机管家里
                 * 通过系统管理器--自启动管理：智能管理器——>内存——> 将应用程序设置为“未监视应用程序”。
                 *
                 * 智能管理器——>电池——> 将应用程序添加到“休眠应用程序”列表中。
                 *
                 * 智能管理器——>电池——>其他电池设置——>使用期间禁用未使用应用程序的选项，并将我们的应用程序设置为“未监视应用程序”列表，即可长期在后台运行。
                 */
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");
                break;
            default:
                Log.e("PermissionSetting", "APPLICATION_DETAILS_SETTINGS");
                // Unknown manufacturers get the app details page directly, without trying any
                // vendor screen.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // 根据包名跳转到系统自带的应用程序管理界面
                intent.setData(Uri.fromParts("package", m_context.getPackageName(), null));
                break;
        }

        // Runs for every case: a null componentName leaves the intent resolved by its action,
        // while a set one targets that exact activity.
        intent.setComponent(componentName);

        try {
            m_context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // this system version lacks the vendor's screen: the app details page instead
            m_context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", m_context.getPackageName(), null)));
        }
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    private String getMobileType() {
        // The device maker string from the system build; its exact spelling decides the switch
        // case above.
        return Build.MANUFACTURER;
    }
}
