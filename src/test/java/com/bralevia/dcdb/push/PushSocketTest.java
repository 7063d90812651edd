/*
 * Drives the push socket end to end against the test server. startPush signs in, builds MainView
 * to capture the MsgPushService start it requests, runs that service itself and waits until the
 * server reports the pid online. Each pushed message is then checked through three effects: a
 * notification on the message channel, a message-list refresh broadcast and a Received report back
 * to the server. Other tests drop the session, fake an unanswered heartbeat or lock the screen to
 * reach reconnection, idle close and the lock-screen window. closeSocket runs after every test so
 * that reconnect attempts end with it.
 */
package com.bralevia.dcdb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.messagePush.activity.ScreenWindowAct;
import com.bralevia.dcdb.messagePush.connection.MsgConnectUtil;
import com.bralevia.dcdb.messagePush.service.MsgPushService;
import com.dravilix.app.td.message.mina.beans.ReportType;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The push socket and the lock-screen window, against the stand-in's socket. */
public class PushSocketTest extends AppTestBase {
    /**
     * The pid the server keys online state, pushes and dropped sessions by, for the user startPush
     * signs in.
     */
    private static final long PID = 10001;

    /** Closes the socket as logout does, so that no reconnection outlives the test. */
    @After
    public void closeSocket() {
        MsgConnectUtil.closeConnection();
    }

    /** Signs in, opens the main screen and runs the service it starts; waits for the socket login. */
    private void startPush() throws Exception {
        signIn("zhangwei", "zw123456");
        Robolectric.buildActivity(MainView.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MsgPushService.class.getName(), service.getComponent().getClassName());
        // Clearing the activities MainView started keeps later getNextStartedActivity checks
        // limited to what the push path starts; the assertNull below depends on this.
        shadowOf(app).clearNextStartedActivities();
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given one start command.
        Robolectric.buildService(MsgPushService.class, service).create().startCommand(0, 1);
        waitFor("socket login", () -> server.isOnline(PID));
    }

    private String notified() {
        // Only the first notification is read; returning null when none is posted lets waitFor
        // keep polling instead of failing.
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (all.isEmpty()) {
            return null;
        }
        assertEquals("message", all.get(0).getChannelId());
        return String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private long updates() {
        // Counts every refresh broadcast sent so far, so callers compare against a running total.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.bralevia.dcdb.updateMessageList".equals(i.getAction())).count();
    }

    private void pushedAndReported(String type, String content) throws Exception {
        // A message counts as handled only once the server holds a Received report for its id and
        // the notification text has changed to its content.
        long id = server.pushSystemMessage(PID, type, "督办提醒", content).getId();
        waitFor("report of " + id, () -> server.getReports().stream()
                .anyMatch(r -> r.getMessageId() == id && r.getReportType() == ReportType.Received));
        waitFor("notification " + content, () -> content.equals(notified()));
    }

    @Test
    public void pushedMessagesAreNotifiedBroadcastAndReported() throws Exception {
        startPush();
        // zhangwei has three unread messages: the login answer brings them as one notification
        waitFor("unread notification", () -> "收到3条新消息".equals(notified()));
        // One refresh for the unread batch; each of the two pushes below adds one, giving three.
        waitFor("broadcast", () -> updates() == 1);
        pushedAndReported("1", "请于明日前上报整改情况");
        pushedAndReported("11", "李娜 发布了新的动态");
        waitFor("broadcasts", () -> updates() == 3);
        // With the keyguard not in restricted input mode nothing is started, unlike the
        // locked-screen test.
        assertNull("unlocked: no lock-screen window", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reconnectsAfterTheServerDropsTheSession() throws Exception {
        startPush();
        server.dropSession(PID);
        // isOnline turns true again only after the client has opened a new session and logged in,
        // so this wait covers the whole reconnection.
        waitFor("reconnection", () -> server.isOnline(PID));
        pushedAndReported("1", "重连后的消息");
    }

    /** Its name's hash runs it last: the reconnection it starts keeps reConnection busy for 15 s. */
    @Test
    public void unansweredHeartbeatClosesTheSession() throws Exception {
        startPush();
        // the second idle period after a heartbeat that went unanswered
        IoSession old = Constant.SESSION;
        // Calling the handler directly skips the real idle timer; the attribute makes this idle
        // event follow a heartbeat, which leads the handler to close the session.
        old.setAttribute("lastIdleTime", "heartbeat");
        old.getHandler().sessionIdle(old, IdleStatus.BOTH_IDLE);
        // Waits up to 5 s on the session's close future rather than polling the server.
        assertTrue(old.getCloseFuture().awaitUninterruptibly(5000));
    }

    private void tap(ListView list) {
        View row = list.getChildAt(0);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // The event sits at the row's horizontal middle; for the first row, whose top is 0,
            // getBottom()/2 is its vertical middle.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getWidth() / 2f, row.getBottom() / 2f, 0));
        }
        // Advancing the clock 200 ms delivers the click; the first tap only shows a toast and the
        // second opens MainView, so taps must come in pairs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void lockedScreenShowsTheWindow() throws Exception {
        // Restricted input mode makes the keyguard report a locked screen, which is what leads the
        // push path to start the window instead of nothing.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        startPush();
        Intent intent = nextStarted("lock-screen window");
        ScreenWindowAct window = launch(intent);
        ListView list = window.findViewById(R.id.list_msg);
        // The three unread messages from the login answer fill the list; the first row shows
        // title, content and a month-day time.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("城市道路改造工程进度督办：请于本周五前汇报进度", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals("05-09 08:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_time)).getText().toString());

        tap(list);
        assertEquals("双击进入消息！", ShadowToast.getTextOfLatestToast());
        tap(list);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainView.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isMesg", false));
        assertTrue(window.isFinishing());

        // The same intent is launched again so the cancel button is checked apart from the double
        // tap.
        ScreenWindowAct again = launch(intent);
        again.findViewById(R.id.iv_cancel).performClick();
        assertTrue(again.isFinishing());
    }
}
