/*
 * Fetches contacts and statistics data with asynchronous GETs through OkHttpUtil and parses each
 * body with Gson. Once ErrorManager.checkToken accepts the result, it stores the payload in a
 * field and sends a message with what 1 to the ContactsHandler. The message obj names what changed
 * ("organization", "person", "organizationInStatistics" or the statistics flag). The handler side
 * then reads the stored data through getList, getPersonList or getStatiicsBean, so a getter
 * returns new data only after that message. Both organization loaders write the same
 * organizationList, and whichever response arrives last wins; initStatisticsData builds its tile
 * list without any request.
 */
package com.bralevia.dcdb.contacts.modle;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.bean.StatisticsBean;
import com.bralevia.dcdb.contacts.presenter.ContactsHandler;
import com.bralevia.dcdb.util.ErrorManager;
import com.bralevia.dcdb.util.SystemUtils;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactsModle implements IContactsModle {
    /**
     * Each organization response replaces this list rather than appending to it; it is null until
     * the first one, or when a response has no orgs.
     */
    private List<OrganizationBean.ParamBean.OrgsBean> organizationList;
    private List<PersonBean.ParamBean.SimplePersonBean>personBeans;
    /**
     * Null until a statistics response passes the token check, so getStatiicsBean can return null.
     */
    private StatisticsBean.ParamBean statiscsBean ;
    private RequestUrl requestUrl;
    private OkHttpUtil okHttpUtil;
    private Context context;
    private ContactsHandler handler;

    /**
     * All results are reported through handler; context serves only the failure toasts.
     */
    public ContactsModle(Context context,ContactsHandler handler){
        this.context = context;
        this.handler = handler;
        requestUrl = RequestUrl.getInstance();
        okHttpUtil = OkHttpUtil.getInstance();
    }


    @Override
    public List<OrganizationBean.ParamBean.OrgsBean> getList() {
        // A null left by a response without orgs also becomes an empty list here, so callers get a
        // non-null list. The new list is kept, so later reads return the same object until a
        // response replaces it.
        if (organizationList== null){
            organizationList = new ArrayList<>();
        }
        return organizationList;
    }
    public void requestData(int what){

    }

    @Override
    public void loadMoreOrganizationContacts(String id) {// 获取通讯录数据
        String url = requestUrl.getContactsOrganizationUrl(id);
        LogUtil.e("------" + url);
        okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                LogUtil.i("msg", response);
                // Gson returns null for an empty body and throws for one that is not JSON. The
                // resulting exception, like one from a missing param, lands in the catch below,
                // whose toast goes to the main thread.
                try {
                    OrganizationBean organizationBean = new Gson().fromJson(response, OrganizationBean.class);
                    // When checkToken rejects the result, no message is sent at all, neither 1 nor
                    // 2.
                    if (ErrorManager.getInstance("MessageActivityView").checkToken(organizationBean.getResult())){
                        organizationList = organizationBean.getParam().getOrgs();
                        Message message = new Message();
                        message.what = 1;
                        // This string is the only difference from the message sent by
                        // loadOrganizationInStatistics.
                        message.obj = "organization";
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    SystemUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "通讯录数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                // Reported to the user; message 2 only ends the refresh animation.
                ErrorManager.getInstance("MessageActivityView").requestErrorManager(e, true);
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void loadMorePersonContacts(String id) {// 获取通讯录数据
        String url = requestUrl.getContactsPersonUrl(id);
        okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {

            @Override
            public void successListener(Call call, String response) {
                try {
                    PersonBean personBean = new Gson().fromJson(response, PersonBean.class);
                    if (ErrorManager.getInstance("MessageActivityView").checkToken(personBean.getResult())){
                        // Keeps the list Gson built, which is null when param has no person key;
                        // getPersonList covers that case.
                        personBeans = personBean.getParam().getPerson();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "person";
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                // The error goes to ErrorManager with true, and what 2 is sent with no obj.
                ErrorManager.getInstance("MessageActivityView").requestErrorManager(e, true);
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public List<PersonBean.ParamBean.SimplePersonBean> getPersonList() {
        // Same lazy empty list as getList, kept until the next person response replaces it.
        if (personBeans== null){
            personBeans = new ArrayList<>();
        }
        return personBeans;
    }

    @Override
    public StatisticsBean.ParamBean getStatiicsBean() {
        return statiscsBean;
    }

    @Override
    public void loadStatisticsData(String flag,String id) {
        String url = "";
        switch (flag) {
            case "loadOrg":
                url = requestUrl.getContactsSpaceUrl("", id);
                break;
            case "loadPerson":
                url = requestUrl.getContactsSpaceUrl(id, "");
                break;
        }

        okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {

            @Override
            public void successListener(Call call, String response) {
                // A null or empty body is dropped with no message and no log.
                if (response != null) {
                    if (!response.equals("")) {
                        try {
                            StatisticsBean statisticsBean = new Gson().fromJson(response, StatisticsBean.class);

                            if (ErrorManager.getInstance("MessageActivityView").checkToken(statisticsBean.getResult())){
                                statiscsBean = statisticsBean.getParam();
                                Message message = new Message();
                                // The flag goes back as obj, so the handler receives "loadOrg" or
                                // "loadPerson" with what 1.
                                message.obj = flag;
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON (an error page) is only logged, and the
                            // tiles keep their counts.
                            LogUtil.e(e);
                        }
                    }
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    @Override
    public void loadOrganizationInStatistics(String id) {

        String url = requestUrl.getContactsOrganizationUrl(id);
        okHttpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                LogUtil.i("msg", response);
                try {
                    OrganizationBean organizationBean = new Gson().fromJson(response, OrganizationBean.class);
                    if (ErrorManager.getInstance("MessageActivityView").checkToken(organizationBean.getResult())){
                        organizationList = organizationBean.getParam().getOrgs();

                        Message message = new Message();
                        message.what = 1;
                        message.obj = "organizationInStatistics";
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    SystemUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "通讯录数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    /**
     * Builds the entries in this order: three matter lists with dataSta 2, 1 and 4, then a message
     * entry for "initPerson" (userId=id) or "initOrg" (departId=id), then 岗位职责, which passes the
     * id as departId for "initOrg" and as userId otherwise. Example: flag "initPerson" with id "7"
     * gives 5 entries, the fourth opens personalMessage.html?userId=7 and the fifth
     * postDuties.html?userId=7. Any other flag gives 4 entries.
     */
    @Override
    public List<ModuleViewBean> initStatisticsData(String flag,String id) {
        // Each tile gets its own Bundle whose "url" key carries the page built by getHtml5URL; the
        // three matter tiles differ only in dataSta, icon and title.
        List<ModuleViewBean>datas = new ArrayList<>();
        Bundle dbBundle = new Bundle();
        dbBundle.putString("url",requestUrl.getHtml5URL("mingtu/work/workView/html/matterList.html?dataSta=2&id="+id));
        datas.add(new ModuleViewBean(R.mipmap.icon_contacts_db, "督办事项", "", WebViewActivity.class,dbBundle));

        Bundle undertakeBundle = new Bundle();
        undertakeBundle.putString("url",requestUrl.getHtml5URL("mingtu/work/workView/html/matterList.html?dataSta=1&id="+id));
        datas.add(new ModuleViewBean(R.mipmap.icon_contacts_cb, "承办事项", "", WebViewActivity.class,undertakeBundle));

        Bundle xbBundle = new Bundle();
        xbBundle.putString("url",requestUrl.getHtml5URL("mingtu/work/workView/html/matterList.html?dataSta=4&id="+id));
        datas.add(new ModuleViewBean(R.mipmap.icon_contacts_xb, "协办事项", "", WebViewActivity.class,xbBundle));

        switch (flag){
            case "initPerson":
                Bundle personBundle = new Bundle();
                personBundle.putString("url",requestUrl.getHtml5URL("mingtu/postDuties/personalMessage.html?userId="+id));
                datas.add(new ModuleViewBean(R.mipmap.icon_contacts_ly, "个人留言", "", WebViewActivity.class,personBundle));

                break;
            case "initOrg":
                Bundle orgBundle = new Bundle();
                orgBundle.putString("url",requestUrl.getHtml5URL("mingtu/postDuties/personalMessage.html?departId="+id));
                datas.add(new ModuleViewBean(R.mipmap.icon_contacts_ly, "部门留言", "", WebViewActivity.class,orgBundle));

                break;
        }
        Bundle dutiesBundle = new Bundle();
        // Only the exact flag "initOrg" selects departId; "initPerson" and any other flag get
        // userId, so an unknown flag still yields a duties tile keyed by a user id.
        dutiesBundle.putString("url",requestUrl.getHtml5URL(requestUrl.POSTDUTIES+("initOrg".equals(flag)?"departId=":"userId=")+id));
        datas.add(new ModuleViewBean(R.mipmap.icon_contacts_gwzz, "岗位职责", "", WebViewActivity.class,dutiesBundle));
        return datas;
    }
}
