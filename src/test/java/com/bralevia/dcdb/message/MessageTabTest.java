/*
 * Checks the message list on MainView's first tab against the StubServer. open signs in, builds
 * MainView, keeps its RecyclerView in list and waits for rows. Rows are found by title through
 * titles() and row(), and dot() reads the visibility of a row's unread marker. Reloads are
 * triggered by sending the update broadcast. This is done after the server's data changed through
 * pushSystemMessage, after types were dropped by swiping a row and tapping 不再接收, or after the
 * server was replaced by one the app does not address.
 */
package com.bralevia.dcdb.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.search.view.SearchView;
import com.dravilix.td.beans.msg.SimpleMessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The 消息 tab, the one MainView selects at start. */
public class MessageTabTest extends AppTestBase {
    /** What MsgPushService broadcasts when messages arrive. */
    private static final String UPDATE = "com.bralevia.dcdb.updateMessageList";
    /**
     * Set by open and read by every helper, so open must run first in each test.
     */
    private RecyclerView list;

    @Test
    public void tabListsTheMessageTypes() throws Exception {
        MainView main = open("zhangwei", "zw123456");
        // These are the first four rows for zhangwei, in this order; later rows are not checked.
        assertEquals(Arrays.asList("督办消息", "协同消息", "李娜", "通知公告"), titles().subList(0, 4));
        View row = row("督办消息");
        assertEquals("城市道路改造工程进度督办：请于本周五前汇报进度", text(row, R.id.item_message_content));
        assertEquals("5-9", text(row, R.id.item_message_date));
        assertEquals(View.VISIBLE, dot(row));
        assertEquals(View.GONE, dot(row("协同消息")));

        // pages[i] is the h5 path row i must open, with its query taken from the row: the type id
        // and title, the collaboration type, or the sender's id and name.
        String[] pages = {"mingtu/message/html/messageSecond.html?&id=1&title=督办消息",
                "mingtu/collaboration/list/html/mycomment.html?&colTypeId=1",
                "mingtu/postDuties/IMessage/html/IMessage.html?&rId=10002&rName=李娜", "mingtu/publicMessage/html/public.html?"};
        // Only the end of the url extra is compared, so the server address before the path does
        // not matter.
        for (int i = 0; i < pages.length; i++) {
            list.getChildAt(i).findViewById(R.id.item_message).performClick();
            assertTrue(pages[i], nextStarted(pages[i]).getStringExtra("url").endsWith(pages[i]));
        }
        // Opening the 督办消息 row cleared its unread dot.
        assertEquals(View.GONE, dot(row));

        // The title bar's button, found in the decor view, opens SearchView.
        titleButton(main.getWindow().getDecorView()).performClick();
        assertEquals(SearchView.class.getName(), nextStarted("search").getComponent().getClassName());
    }

    @Test
    public void updateBroadcastReloadsTheList() throws Exception {
        open("zhangwei", "zw123456");
        // pushSystemMessage changes only the server's data; the list shows it only after the
        // broadcast makes it reload.
        SimpleMessageBean pushed = server.pushSystemMessage(10001, "11", "工作圈", "王强 发布了新的动态");
        app.sendBroadcast(new Intent(UPDATE));
        waitFor("工作圈 on top", () -> "工作圈".equals(text(list.getChildAt(0), R.id.item_message_title)));
        View row = list.getChildAt(0);
        assertEquals("王强 发布了新的动态", text(row, R.id.item_message_content));
        // The row shows the five characters of the receive date starting at index 11, instead of a
        // month-day form like the older rows.
        assertEquals(pushed.getReceiveDate().substring(11, 16), text(row, R.id.item_message_date));
        assertEquals(View.VISIBLE, dot(row));
        // its icon is a .jpeg under the server's web root
        ImageView icon = row.findViewById(R.id.item_message_icon);
        // getCreatedFromResId is -1 for a drawable not made from a resource, so this waits until a
        // resource placeholder is replaced by the loaded image.
        waitFor("the icon from the server", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void stopReceivingLeavesTheTypeOutUntilTheListIsEmpty() throws Exception {
        open("lina", "ln654321");
        // The titles before any change are kept so the reloaded list can be compared against them.
        List<String> titles = titles();
        // Dropping the top type and reloading must leave the remaining types in the same order.
        stopReceiving(titles.get(0));
        app.sendBroadcast(new Intent(UPDATE));
        waitFor("the list without " + titles.get(0), () -> titles().equals(titles.subList(1, titles.size())));
        // Every remaining type is then dropped, so the next reload yields an empty adapter.
        for (String title : titles.subList(1, titles.size())) {
            stopReceiving(title);
        }
        app.sendBroadcast(new Intent(UPDATE));
        waitFor("an empty list", () -> list.getAdapter().getItemCount() == 0);
        // An empty list shows list_null as its background; a missing background reads as 0 and
        // fails the check.
        assertEquals(R.mipmap.list_null, list.getBackground() == null ? 0 : shadowOf(list.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aReloadThatCannotReachTheServerSaysSo() throws Exception {
        open("zhangwei", "zw123456");
        // The new server takes none of the app's saved ports, so once the old one stops the reload
        // cannot reach any server.
        StubServer old = server;
        server = StubServer.start(0, 0);
        old.stop();
        app.sendBroadcast(new Intent(UPDATE));
        waitFor("the failure toast", () -> "消息列表获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private MainView open(String name, String password) throws Exception {
        signIn(name, password);
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        list = main.findViewById(R.id.recyclerview);
        // Rows appear only after the list request returns, so open waits for at least one child.
        waitFor("message rows", () -> list.getChildCount() > 0);
        return main;
    }

    /** Swipes the row open, taps 不再接收 and waits for the server's answer. */
    private void stopReceiving(String title) throws Exception {
        View row = row(title);
        // Four events 10 ms apart drag leftward across the row at mid-height: down 10 px from the
        // right edge, a 50 px move left, a move to x=10, and up there.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float[] xs = {row.getWidth() - 10, row.getWidth() - 60, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        View button = row.findViewById(R.id.tv_no_receive);
        // A fully opened row is scrolled by exactly the width of the 不再接收 button.
        assertEquals(button.getWidth(), row.getScrollX());
        // The toast count is taken before the click so that a 设置成功 toast from an earlier row
        // cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // Tapping the button closes the row at once, before the server answers.
        assertEquals(0, row.getScrollX());
        waitFor("设置成功", () -> ShadowToast.shownToastCount() > toasts && "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Only rows laid out as children are read, so a title scrolled out of view is not in the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.item_message_title));
        }
        return titles;
    }

    private View row(String title) {
        // indexOf returns -1 for an unknown title, and getChildAt(-1) then returns null.
        return list.getChildAt(titles().indexOf(title));
    }

    private static int dot(View row) {
        return row.findViewById(R.id.item_message_redicon).getVisibility();
    }
}
