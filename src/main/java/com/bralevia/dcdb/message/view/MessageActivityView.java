/*
 * Shows the messages of one category, which the launching screen passes in as a parcelable bean,
 * and loads them through MessagePresenter using that category's id. Pull-down, pull-up and an
 * update broadcast all call the presenter. The presenter hands back a RecyclerView adapter through
 * showList and stops the spinners through closeProgress. Tapping an item reaches startToDetail,
 * which picks a web page from the message's source type and opens it in WebViewActivity. The bean
 * must be read in init before any load, because every request uses its id.
 */
package com.bralevia.dcdb.message.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.bralevia.dcdb.message.presenter.MessagePresenter;
import com.bralevia.dcdb.search.view.SearchView;
import com.bralevia.dcdb.util.LogUtil;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.util.ArrayList;

/**
 * Binds IMessageView to MessagePresenter through BaseMVPActivity; createPresenter supplies the
 * presenter that mPresenter refers to in the listeners below.
 */
public class MessageActivityView extends BaseMVPActivity<IMessageView,MessagePresenter> implements IMessageView{

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Category received from the intent; its name titles the screen and its id goes with every
     * load, so it must be set before any refresh runs.
     */
    private BaseMessageBean.ParamBean.ListBean bean;
    private TitleView titleView;
    private BroadcastReceiver messageActivityBroadcast;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void findView() {

        titleView = findViewById(R.id.titleview);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void init() {
        // Requires the launching intent to carry extras with a parcelable under "bean"; without
        // them, getExtras returns null and this line throws.
        bean = getIntent().getExtras().getParcelable("bean");

        titleView.setTitle(bean.getName())
                .showBackButton(true,this)
                .showMoreButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startToSearch();
                    }
                })
                .changeMoreImgResource(R.mipmap.icon_search)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down and pull-up call the same presenter method with the same category id
                // and differ only in the mode string.
                mPresenter.loadNextMessage("refresh",bean.getId());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.loadNextMessage("loadmore",bean.getId());
            }
        });
        // Fires the refresh listener above to start the first load, so no separate initial request
        // is made.
        refreshLayout.autoRefresh();
        messageActivityBroadcast = new MessageActivityBroadcast();
        ArrayList<String> list = new ArrayList<>();
        list.add("com.bralevia.dcdb.updateMessageList");
        // Any "com.bralevia.dcdb.updateMessageList" broadcast reloads this list from the start. The
        // message fragment listens for the same action.
        addBroadcastAction(list,messageActivityBroadcast);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_message;
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    /**
     * Ends both the refresh and the load-more indicator, since the view does not track which of
     * the two is running.
     */
    @Override
    public void closeProgress() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void startToSearch() {
        Intent intent = new Intent();
        //设置目标
        intent.setClass(this,SearchView.class);
        startActivity(intent);
    }

    @Override
    public void startToNextMessage(BaseMessageBean.ParamBean.ListBean bean) {

    }

    /**
     * Builds the detail URL from the message's source type and passes it to WebViewActivity under
     * the "url" extra.
     */
    @Override
    public void startToDetail(NextMessageBean.ParamBean.ResultBean.MessagesBean item) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        String url ;
        RequestUrl requrestUrl = RequestUrl.getInstance();
        //根据消息类型选择详情页面
        switch (item.getSourceType()+""){
            case "1001":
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
                url = requrestUrl.getHtml5URL("mingtu/work/workDetail/html/task_detail.html?taskId=" + item.getSourceId());
                bundle.putString("url",url);
                break;
            case "10030002":
            case "10030003":
            case "8":
            case "10010006":
                // These types read the id from getMsgRelation, so that relation must be present
                // for them.
                url = requrestUrl.getHtml5URL("mingtu/collaboration/detail/html/detail.html?id="+ item.getMsgRelation().getRelationId());
                bundle.putString("url",url);
                break;
            // Any type not listed only shows a toast and returns before an activity is started.
            default:
                showToast("未知消息类型");
                return;
        }
        LogUtil.e("---------"+bundle.getString("url"));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    //广播接收者
    class MessageActivityBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastIntentString = intent.getAction();
            // Only the registered update action reaches here; it reloads the list from the start
            // with the same category id.
            if(broadcastIntentString.equals("com.bralevia.dcdb.updateMessageList")){
                mPresenter.loadNextMessage("refresh",bean.getId());
            }
        }
    }
}
