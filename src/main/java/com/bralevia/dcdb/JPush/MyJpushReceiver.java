/*
 * Handles JPush broadcasts according to their action. A custom message is only logged. A received
 * notification sends the app broadcast com.bralevia.dcdb.updateMessageList so listeners can
 * refresh the message list. An opened notification starts WebViewActivity with a "url" extra,
 * which skip builds through RequestUrl from the notification's JSON extra and alert text.
 */
package com.bralevia.dcdb.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.wusy.wusylibrary.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    public final String TAG = "JPush";
	private RequestUrl requestUrl;

	/**
	 * 自定义接收器
	 */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned on every receive so that skip, which reads this field, has it ready.
        requestUrl = RequestUrl.getInstance();
        String action = intent.getAction();


		if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
			//自定义消息
			LogUtil.i(TAG, "收到自定义消息");
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
			//通知：广播刷新消息列表
			Intent updateMessageList = new Intent();
			updateMessageList.setAction("com.bralevia.dcdb.updateMessageList");
			context.sendBroadcast(updateMessageList);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
			//通知打开

			//打开自定义的Activity
			Intent i = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
			// 从广播接收器启动Activity需要新任务
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle extras = intent.getExtras();
            String title = extras.getString("cn.jpush.android.ALERT");
			// The EXTRA string is JSON whose "bean" field is itself a JSON string, so it is parsed
			// twice below.
			String message = extras.getString("cn.jpush.android.EXTRA");
			// On a JSONException the bundle gets no "url", but the activity is still started
			// below.
			try {
				JSONObject messageJSON = new JSONObject(message);
				String bean = messageJSON.optString("bean");

				JSONObject beanJSON = new JSONObject(bean);

				// optInt gives 0 when the key is missing, and "0" falls into the task-detail case.
				int resourceType =  beanJSON.optInt("resourceType");
				String resourceId = beanJSON.optString("resourceId");
				// The int is turned into text so that it matches the string cases. For example, 8
				// becomes "8" and selects the collaboration detail page.
				String url = skip(String.valueOf(resourceType), title, resourceId);

				bundle.putString("url", url);

			} catch (JSONException e) {
				e.printStackTrace();
			}

            i.putExtras(bundle);
            context.startActivity(i);
		}
	}

	/**
	 * Maps a resource type to the page URL for that resource. A type that no case lists returns
	 * "".
	 */
	private String skip(String resourceType, String title, String resourceId) {
        String skipURL = "";
		switch (resourceType) {
            case "10010001":
            case "10010003":
            case "10010005":
            case "10010007":
            case "10010008":
            case "10010009":
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "13":
            case "14":
                skipURL = requestUrl.getHtml5URL("mingtu/work/workDetail/html/task_detail.html?taskId="+ resourceId);
                break;
            case "8":
            case "10010006":
            case "10030003":
            case "10030002":
                skipURL = requestUrl.getHtml5URL("mingtu/collaboration/detail/html/detail.html?id="+ resourceId);
                break;
            case "1001":
                skipURL = requestUrl.getHtml5URL("mingtu/work/workDetail/html/task_detail.html?taskId="+ resourceId);
                break;
            case "12":
                // The voting id is the title text before the first colon, so a title of "abc:def"
                // gives "abc". A title with no colon is used whole.
                String votingId = title.split(":")[0];
				skipURL = RequestUrl.getInstance().getImessageUrl(resourceId, votingId);
                break;
            case "9":

					skipURL = requestUrl.getPublicMsgUrl(resourceId);

                break;
        }
		return skipURL;

	}
}
