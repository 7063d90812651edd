/*
 * Fetches a layout number from the layout URL given by RequestUrl and parses the JSON reply with
 * Gson into LayoutEntity. getLayout delivers the number through a GetLayoutCallback, and
 * getLayoutSync returns it directly, giving 0 when the result is not "202".
 */
package com.bralevia.dcdb.webview;

import com.google.gson.Gson;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.webview.bean.LayoutEntity;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;

public class LayoutChecker {

    private OkHttpUtil m_httpUtil;

    public void getLayout(final GetLayoutCallback callback){
        String url = RequestUrl.getInstance().getLayoutUrl();
        // The shared OkHttpUtil instance is kept in a field, but only this asynchronous request
        // uses it.
        m_httpUtil = OkHttpUtil.getInstance();
        m_httpUtil.asynGet(url, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String json) {
                Gson gson = new Gson();
                LayoutEntity entity = gson.fromJson(json, LayoutEntity.class);
                // The callback runs only when result equals "202"; any other result, and a failed
                // request, leave it uncalled.
                if("202".equals(entity.getResult())){
                    String layout = entity.getParam().getResult().getLayout();
                    // A missing layout counts as 0, so parseInt receives "0" instead of null.
                    if(layout==null){
                        layout="0";
                    }
                    callback.onGetLaout(Integer.parseInt(layout));
                }

            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    /**
     * Blocks until syncGet returns, then parses the reply the same way as getLayout.
     */
    public int getLayoutSync(){
        String url = RequestUrl.getInstance().getLayoutUrl();
        OkHttpUtil httpUtil = OkHttpUtil.getInstance();
        String result = httpUtil.syncGet(url);
        Gson gson = new Gson();
        LayoutEntity entity = gson.fromJson(result, LayoutEntity.class);
        if("202".equals(entity.getResult())){
            String layout = entity.getParam().getResult().getLayout();
            if(layout==null){
                layout="0";
            }
            return Integer.parseInt(layout);
        }else{
            return 0;
        }
    }

    public interface GetLayoutCallback{
        void onGetLaout(int layout);
    }
}
