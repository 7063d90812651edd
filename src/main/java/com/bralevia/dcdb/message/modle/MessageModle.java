/*
 * Fetches message pages over HTTP and reports each outcome to a MessageHandler as an Android
 * Message instead of returning it. Two parallel flows share one shape: loadMessageData fills the
 * top-level list and loadNextMessageData fills one business's message list, each with its own page
 * counter and a list that a refresh replaces. Success appends the parsed items and sends what 1
 * with a tag naming the list; a network or parse failure sends what 2 with error text. The handler
 * then reads the current list through getList or getNextMessage, so those getters must return the
 * same objects the callbacks fill.
 */
package com.bralevia.dcdb.message.modle;

import android.os.Message;

import com.google.gson.Gson;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.bralevia.dcdb.message.presenter.MessageHandler;
import com.bralevia.dcdb.util.ErrorManager;
import com.bralevia.dcdb.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModle implements IMessageModle {

    /**
     * Receives every result; the model keeps no listener of its own and calls nothing on the view
     * directly.
     */
    private MessageHandler handler;
    private RequestUrl requestUrl;
    private OkHttpUtil okHttpUtil;
    private List<BaseMessageBean.ParamBean.ListBean> baseMessageBeans;
    private List<NextMessageBean.ParamBean.ResultBean.MessagesBean> nextMessageBeans;
    /**
     * Page counters start at 1. They advance before each non-refresh request, so the first "load"
     * after a refresh asks for page 2, and step back when that request fails.
     */
    private int basePage = 1;
    private int nextPage = 1;

    public MessageModle(MessageHandler handler) {
        this.handler = handler;
        requestUrl = RequestUrl.getInstance();
        okHttpUtil = OkHttpUtil.getInstance();
        baseMessageBeans = new ArrayList<>();
        nextMessageBeans = new ArrayList<>();
    }

    /**
     * Left empty: loading goes through loadMessageData and loadNextMessageData instead of this
     * base hook.
     */
    @Override
    public void requestData(int what) {

    }

    /**
     * Returns the live list, not a copy, so items a later load appends show up through the same
     * reference; after a refresh a new list object exists and callers must fetch it again.
     */
    @Override
    public List<BaseMessageBean.ParamBean.ListBean> getList() {
        if (baseMessageBeans == null){
            baseMessageBeans = new ArrayList<>();
        }
        return baseMessageBeans;
    }

    /**
     * 获取消息基类数据
     */
    @Override
    public void loadMessageData(String refreshOrLoadType ) {
        // Any value other than exactly "refresh" counts as loading the next page; a null
        // refreshOrLoadType throws here.
        if (refreshOrLoadType.equals("refresh")){
            baseMessageBeans = new ArrayList<>();
            basePage = 1;
        }else {
            basePage ++ ;
        }
        // A response adds to the list it was asked for; one that a refresh has replaced is dropped.
        final List<BaseMessageBean.ParamBean.ListBean> list = baseMessageBeans;
        String url = requestUrl.getBaseMessageURL(basePage+"");
        LogUtil.e("-------111-"+url);
        okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                BaseMessageBean baseMessageBean = new Gson().fromJson(response,BaseMessageBean.class);
                // When the token check fails the callback returns without sending any message, so
                // the handler hears nothing for this request.
                boolean result = ErrorManager.getInstance("MessageActivityView").checkToken(baseMessageBean.getResult());
                if (!result){
                    return;
                }
                try {
                    LogUtil.e("----数据是"+baseMessageBean.getParam().getList().toString());
                    // A null param or list inside the response throws here and lands in the catch,
                    // which reports what 2 just like a network failure.
                    list.addAll(baseMessageBean.getParam().getList());
                    Message message = new Message();
                    message.what=1;
                    message.obj="basemessage";
                    handler.sendMessage(message);
                }catch (Exception e){
                    Message message = new Message();
                    message.what=2;
                    message.obj="消息列表获取失败";
                    handler.sendMessage(message);
                }
            }
            @Override
            public void failListener(Call call, IOException e) {
                // Steps the counter back only for a failed page load whose list is still current;
                // if a refresh ran meanwhile, basePage was reset to 1 and must not drop to 0.
                // Example: page 3 fails with no refresh in between, so basePage goes back to 2 and
                // the next load asks for page 3 again.
                if (!refreshOrLoadType.equals("refresh") && list == baseMessageBeans){
                    basePage -- ;
                }
                Message message = new Message();
                message.what=2;
                message.obj="消息列表获取失败";
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取下一个消息数据
     */
    @Override
    public void loadNextMessageData(String refreshOrLoadType,String businessID) {
        if (refreshOrLoadType.equals("refresh")){
            nextMessageBeans = new ArrayList<>();
            nextPage = 1;
        }else {
            nextPage ++ ;
        }
        // businessID only shapes the URL; the list and nextPage are not keyed by it, so page
        // numbers and items carry over until a refresh.
        final List<NextMessageBean.ParamBean.ResultBean.MessagesBean> list = nextMessageBeans;
        String url = requestUrl.getNextMessageURL(nextPage+"",businessID);
         okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
             @Override
             public void successListener(Call call, String response) {
                 NextMessageBean nextMessageBean = new Gson().fromJson(response,NextMessageBean.class);
                 boolean result = ErrorManager.getInstance("MessageActivityView").checkToken(nextMessageBean.getResult());
                 if (!result){
                     return;
                 }
                 try {
                     // Appends the messages nested under param.result; a missing level throws into
                     // the catch below.
                     list.addAll(nextMessageBean.getParam().getResult().getMessages());
                     Message message = new Message();
                     message.what=1;
                     message.obj="nextmessage";
                     handler.sendMessage(message);
                 }catch (Exception e){
                     Message message = new Message();
                     message.what=2;
                     message.obj="消息列表获取失败";
                     handler.sendMessage(message);
                 }
             }
             @Override
             public void failListener(Call call, IOException e) {
                 // Same rollback rule as the base list, applied to nextPage.
                 if (!refreshOrLoadType.equals("refresh") && list == nextMessageBeans){
                     nextPage -- ;
                 }
                 Message message = new Message();
                 message.what=2;
                 message.obj="消息列表获取失败";
                 handler.sendMessage(message);
             }
         });
    }

    /**
     * Same live-list contract as getList, for the per-business messages.
     */
    @Override
    public List<NextMessageBean.ParamBean.ResultBean.MessagesBean> getNextMessage() {
        if (nextMessageBeans == null ){
            nextMessageBeans = new ArrayList<>();
        }
        return nextMessageBeans;
    }

    @Override
    public void changeRedState(Map<String, String> paramsMap) {
        // Only a JSON reply with result 202 produces a message (what 1, tag changeRedState); other
        // codes, unparsable replies and network failures send nothing.
        okHttpUtil.asynPost(requestUrl.getChangeRedStateURL(), paramsMap, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    if (result == 202){
                        Message message = new Message();
                        message.obj="changeRedState";
                        message.what=1;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
            }
        });
    }

    /**
     * 不再提示该消息
     */
    @Override
    public void neverNotice(String businessID) {
        okHttpUtil.asynGet(requestUrl.getNeverShow(businessID), new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                // The handler shows the success toast for what 255, sent only for result 202.
                try {
                    if (new JSONObject(response).getInt("result") == 202){
                        handler.sendEmptyMessage(255);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }
}
