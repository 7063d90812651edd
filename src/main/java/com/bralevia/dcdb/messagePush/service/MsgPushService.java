/*
 * Keeps a push-message connection open on a background thread and turns each batch of received
 * messages into a status-bar notification, a list-update broadcast and, when the screen is locked,
 * a full-screen activity. onCreate stores the running instance in a static field, creates the
 * notification channel and then starts the connection thread with the stored id and token;
 * onDestroy clears that field again. Other code reaches the service through getInstance, and a
 * batch of messages is handled by sendNotifity, which builds one MessageListInfo and shares it
 * between the notification and the lock-screen activity.
 */
package com.bralevia.dcdb.messagePush.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dravilix.td.beans.msg.SimpleMessageBean;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.messagePush.activity.ScreenWindowAct;
import com.bralevia.dcdb.messagePush.bean.MessageListInfo;
import com.bralevia.dcdb.messagePush.connection.MsgConnectUtil;
import com.bralevia.dcdb.util.NotificationUtil;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 消息推送服务，当接收到收到通知，用来对通知状态栏进行数据设置，发送通知消息
 */

public class MsgPushService extends Service {
    private final String TAG="MsgPushService";
    private final String MESSAGE_CHANNELID="message";//通知渠道id
    private final String MESSAGE_CHANNELNAME="督办消息";//通知渠道名
    private Intent broadCastIntent;
    private static MsgPushService msgService;
    private NotificationUtil notificationUtil;
    public MsgPushService() {
    }

    /**
     * Synchronized on the class, so concurrent callers wait one after another; when no instance
     * exists yet it sleeps once for 3000 ms while holding the lock and then returns whatever is
     * set, which can still be null.
     */
    public static synchronized MsgPushService getInstance() {
        if (null == msgService) {
            //线程休眠
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return msgService;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG,"消息推送服务Service被创建");
        broadCastIntent=new Intent();
        // The instance is published before the connection thread starts, so code reached from that
        // thread can already find it through getInstance.
        msgService=this;
        notificationUtil=new NotificationUtil(this);
        //创建通知渠道
        notificationUtil.createNotificationChannel(MESSAGE_CHANNELID,MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_MAX);
        //连接消息服务器（connectServer会阻塞到连接关闭，放到子线程）
        final SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no id has been stored, the empty default makes Long.valueOf throw
                    // NumberFormatException; the catch below only prints it, so the thread ends
                    // without connecting.
                    MsgConnectUtil.connectServer(Long.valueOf((String) share.getData(Constant.PID, "")), (String) share.getData(Constant.TOKEN, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG,"消息推送服务Service被销毁");
        // Cleared so getInstance does not return a destroyed service.
        msgService=null;
    }

    /**
     * 处理接收到的推送信息
     */
    public void sendNotifity(ArrayList<SimpleMessageBean> msg_list){
        // An empty list does nothing: no notification, broadcast or activity.
        if(msg_list.size()>0) {
            MessageListInfo messageListInfo=new MessageListInfo();
            messageListInfo.setMsgList(msg_list);
            setMsgNotification(msg_list.size(),messageListInfo);

            //发送广播,更新消息列表
            broadCastIntent.setAction("com.bralevia.dcdb.updateMessageList");
            LogUtil.i("msg","接收到通知，正在发送...");
            // The same Intent object is reused for every broadcast; it carries only the action and
            // no extras.
            sendBroadcast(broadCastIntent);

            //检测手机锁屏，如果锁屏则跳转Activity
            if (isLock()) {
                // NEW_TASK is needed to start an activity from a service context; the activity
                // gets the same MessageListInfo under the key "msg".
                Intent intent = new Intent();
                intent.setClass(this, ScreenWindowAct.class);
                intent.putExtra("msg",messageListInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Posts one notification titled "目标督办" on the message channel, carrying the whole message
     * list.
     */
    public void setMsgNotification(int msgCount,MessageListInfo msginfo) {

        notificationUtil.sendNotification("目标督办",msginfo,MESSAGE_CHANNELID);

    }
    /**
     * Makes a tap on the notification open MainView with isMesg set to true; FLAG_UPDATE_CURRENT
     * keeps any existing pending intent with request code 0 and replaces its extras.
     */
    private void setNotificationActivity(NotificationCompat.Builder builder){
        Intent intent = new Intent();
        intent.putExtra("isMesg",true);
        intent.setClass(this, MainView.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
    }
    //检测手机是否锁屏
    protected boolean isLock() {
        //1.获取手机的管理对象
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // True while the keyguard is shown and input is restricted, that is, while the phone is
        // locked.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }
}
