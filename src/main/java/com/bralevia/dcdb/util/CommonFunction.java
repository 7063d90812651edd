package com.bralevia.dcdb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bralevia.dcdb.JPush.JPushUtil;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.login.view.LoginView;
import com.bralevia.dcdb.messagePush.connection.MsgConnectUtil;
import com.bralevia.dcdb.messagePush.service.MsgPushService;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.util.Properties;

/**
 * 公共方法: logout, version of the installed package, phone call and SMS.
 */
public class CommonFunction {

    /**
     * 退出登录: unbinds the push alias of the login name, closes the message socket, stops
     * MsgPushService, forgets the token and the password (so LoginView does not log in again by
     * itself) and opens LoginView in place of every open screen. The user name is kept to fill
     * the login form.
     */
    public static void exit() {
        Context context = MyApplication.getContextObject();
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
        MTAUtil.getInstance().MATClickStatistics(context, Constant.BTNEXIT, new Properties());
        JPushUtil.getInstance(context).unBindJPushAlias((String) spUtil.getData(Constant.USERNAME, ""));
        MsgConnectUtil.closeConnection();
        context.stopService(new Intent(context, MsgPushService.class));
        spUtil.saveData(Constant.TOKEN, "");
        spUtil.saveData(Constant.PASSWORD, "");
        Intent intent = new Intent(context, LoginView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * versionName of the installed package, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionCode of the installed package, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the dialer with the number filled in; the user starts the call there.
     */
    public static void callPhone(String phoneNumber, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    /**
     * Opens the SMS editor addressed to the number.
     */
    public static void toWindowSendMsgPage(String phoneNumber, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        activity.startActivity(intent);
    }
}
