package com.bralevia.dcdb.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.messagePush.bean.MessageListInfo;
import com.dravilix.td.beans.msg.SimpleMessageBean;

import java.util.List;

/**
 * Posts the pushed messages as a status-bar notification (id Constant.SYSTEM_NOTIFYID, so a new
 * push replaces the previous one). Tapping it opens MainView with isMesg=true.
 */
public class NotificationUtil {
    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationUtil(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the channel on Android 8.0 and later; earlier versions have no channels, so this
     * does nothing there.
     */
    public void createNotificationChannel(String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * One notification for the whole list: a single message shows its newest process, several
     * show how many arrived.
     */
    public void sendNotification(String title, MessageListInfo messageListInfo, String channelId) {
        List<SimpleMessageBean> msgList = messageListInfo.getMsgList();
        String content = msgList.size() == 1 ? msgList.get(0).getNewestProcess() : "收到" + msgList.size() + "条新消息";
        Intent intent = new Intent(context, MainView.class);
        intent.putExtra("isMesg", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(Constant.SYSTEM_NOTIFYID, builder.build());
    }
}
