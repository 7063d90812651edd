/*
 * Fetches contact search results over HTTP and reports them to the search screen through a
 * SearchHandler. requestSearchData sends an asynchronous GET, parses the JSON reply into the
 * searchBean field, checks the token and then signals the handler, which reads the result back
 * with getSearchBean. The base-model methods getList and requestData return null and do nothing.
 */
package com.bralevia.dcdb.search.modle;

import com.google.gson.Gson;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.bralevia.dcdb.search.presenter.SearchHandler;
import com.bralevia.dcdb.util.ErrorManager;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchModle implements ISearchModle{
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    private SearchBean searchBean;
    private SearchHandler handler;
    private List<PersonBean.ParamBean.SimplePersonBean> personBeans;
    public SearchModle(SearchHandler handler){
        this.handler=handler;
        this.requestUrl=RequestUrl.getInstance();
        okHttpUtil=OkHttpUtil.getInstance();
    }
    @Override
    public void requestSearchData(String key) {
        // The request is asynchronous. The result reaches the UI only through message 1 on the
        // handler, which then reads getSearchBean; a failed request is reported to the user and
        // sends message 2, which only closes the progress.
        okHttpUtil.asynGet(requestUrl.getSearchContactsUrl(key), new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                Gson gson=new Gson();
                // The field is overwritten before the token check, so getSearchBean returns this
                // reply even when the check below fails.
                searchBean=gson.fromJson(response,SearchBean.class);
                //验证Token是否过期
                if(!ErrorManager.getInstance("MessageActivityView").checkToken(searchBean.getResult()))
                    return;
                // Sent only after a valid token; when the check fails the callback returns without
                // any message, so the handler does not run for that reply.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failListener(Call call, IOException e) {
                ErrorManager.getInstance("MessageActivityView").requestErrorManager(e, true);
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public SearchBean getSearchBean() {
        return searchBean;
    }

    @Override
    public List<PersonBean.ParamBean.SimplePersonBean> getPersonList() {
        // Created lazily on first call and the same list is returned afterwards; nothing in this
        // class fills it, so it stays empty unless a caller adds to it.
        if(personBeans==null)
            personBeans=new ArrayList<>();
        return personBeans;
    }

    @Override
    public List<SearchBean> getList() {
        return null;
    }

    @Override
    public void requestData(int what) {

    }
}
