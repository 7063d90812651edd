/*
 * Sends JPush-style broadcasts into the app's receiver under Robolectric and checks where each one
 * leads. jpush builds the intent from an action suffix, the package category, the alert and the
 * extra, sends it, and drains the main looper so the receiver has run before any assertion. opened
 * wraps a resourceType/resourceId bean inside the EXTRA field and expects a WebViewActivity start.
 * The tests then check the page each message type maps to, and that a received notification
 * triggers the message-list refresh broadcast.
 */
package com.bralevia.dcdb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.webview.WebViewActivity;

import org.junit.Test;

/** The JPush broadcasts as the JPush SDK sends them to the app's package. */
public class JpushReceiverTest extends AppTestBase {

    private void jpush(String action, String alert, String extra) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory("com.bralevia.dcdb")
                .setPackage("com.bralevia.dcdb").putExtra("cn.jpush.android.ALERT", alert).putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast now, so the lines after a call see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the notification of a message of that type and returns the page it asks for. */
    private Intent opened(int type, String id, String alert) throws Exception {
        String bean = "{\"resourceType\":" + type + ",\"resourceId\":\"" + id + "\"}";
        // The bean is nested as a JSON string value, not an object: for type 3 and id t1 the extra
        // reads {"bean":"{\"resourceType\":3,\"resourceId\":\"t1\"}"}.
        jpush("NOTIFICATION_OPENED", alert, "{\"bean\":" + org.json.JSONObject.quote(bean) + "}");
        Intent page = nextStarted("page of type " + type);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void openedNotificationShowsTheTaskPage() throws Exception {
        signIn("zhangwei", "zw123456");
        Intent page = opened(3, "t1", "城市道路改造工程进度督办");
        // An activity started from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK, so
        // the started intent must carry it.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WebViewActivity activity = launch(page);
        String loaded = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(h5("mingtu/work/workDetail/html/task_detail.html?taskId=t1&jid=" + prefs.getData("token", ""))));
    }

    @Test
    public void eachActionAndMessageTypeHasItsBranch() throws Exception {
        jpush("NOTIFICATION_RECEIVED", "新消息", "{}");
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.bralevia.dcdb.updateMessageList".equals(i.getAction())));

        assertEquals(h5("mingtu/collaboration/detail/html/detail.html?id=c1"), opened(8, "c1", "协同").getStringExtra("url"));
        // Type 12 splits the alert at the colon and uses the part before it as rName; with no
        // sign-in in this test the jid stays empty.
        assertEquals(h5("mingtu/postDuties/IMessage/html/IMessage.html?&rId=p2&rName=v1&jid="), opened(12, "p2", "v1:请投票").getStringExtra("url"));
        assertEquals(h5("mingtu/work/news/detail.html?&newsId=n1&jid="), opened(9, "n1", "公告").getStringExtra("url"));
        // An unknown type still opens WebViewActivity, only with an empty url extra.
        assertEquals("", opened(99, "x", "其他").getStringExtra("url"));
    }
}
