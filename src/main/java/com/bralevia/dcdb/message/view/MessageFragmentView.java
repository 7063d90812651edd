/*
 * Shows the top-level list of message categories on the main screen, loaded by
 * MessagePresenter.loadBaseMessage. A refresh runs on start, on pull-down and whenever the update
 * broadcast arrives. The presenter then passes back an adapter through showList and stops the
 * spinner through closeProgress. Tapping a category reaches startToNextMessage, which maps the
 * category id to a web page and opens it in WebViewActivity. Pull-up loading is switched off, so
 * the list only changes through refreshes.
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
import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.view.TitleView;

import java.util.ArrayList;

/**
 * Pairs with MessagePresenter through BaseMVPFragment; init relies on the views that findView
 * looks up, so findView has to run first.
 */
public class MessageFragmentView extends BaseMVPFragment<IMessageView,MessagePresenter> implements IMessageView{

    private TitleView titleView;
    public RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private BroadcastReceiver messageFragmentBroadcast;
    private boolean isFristReceiveBroadcast = true;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void findView(View view) {
        titleView = view.findViewById(R.id.titleview);
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void init() {
        titleView.setTitle("消息")
                .showBackButton(false,getActivity())
                .showMoreButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startToSearch();
                    }
                })
                .changeMoreImgResource(R.mipmap.main_search)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadBaseMessage("refresh");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.loadBaseMessage("loadmore");
            }
        });
        // With load-more disabled, pull-up gestures do not reach the listener above.
        refreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener so the categories load as soon as the fragment is set up.
        refreshLayout.autoRefresh();
        //初始化广播接收
        messageFragmentBroadcast = new MessageFragmentBroadcast();
        ArrayList<String> list = new ArrayList<>();
        list.add("com.bralevia.dcdb.updateMessageList");
        // This is the same action the category activity listens for, so one update broadcast
        // reloads both lists.
        addBroadcastAction(list,messageFragmentBroadcast);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_message;
    }

    /**
     * Gives the base view a Context taken from the fragment, which is null if the fragment is not
     * attached.
     */
    @Override
    public Context getmContext() {
        return getContext();
    }
    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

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
        intent.setClass(getActivity(),SearchView.class);
        startActivity(intent);
    }

    @Override
    public void startToNextMessage(BaseMessageBean.ParamBean.ListBean bean) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // Ids longer than four characters, for example "10012", open the IMessage page with the id
        // and name as rId and rName; ids of four characters or fewer go through the switch. The id
        // must not be null.
        if(bean.getId().length()>4){
            //特殊处理,跳入的子类详情页
            bundle.putString("url",RequestUrl.getInstance().getHtml5URL("mingtu/postDuties/IMessage/html/IMessage.html?&rId=" + bean.getId()+"&rName="+bean.getName()));
        }else {
            switch (bean.getId()){
                case "11":
                    //这里跳转到定制消息主页
                    bundle.putString("url",RequestUrl.getInstance().getHtml5URL("mingtu/circle/main/html/circleList.html?"));
                    break;
                case "9":
                    //这里跳转到公共消息主页
                    bundle.putString("url",RequestUrl.getInstance().getHtml5URL("mingtu/publicMessage/html/public.html?"));
                    break;
                case "8":
                    //这里跳转到我的评论主页
                    bundle.putString("url",RequestUrl.getInstance().getHtml5URL("mingtu/collaboration/list/html/mycomment.html?&colTypeId=1"));
                    break;
                // Category "14" opens nothing; returning here skips both the logging and the
                // activity start.
                case "14":
                    //不跳转
                    return;
                // Any other short id, for example "3", opens the second-level message page with
                // the id, and the name as its title.
                default:
                    //带参二级页面
                    bundle.putString("url", RequestUrl.getInstance().getHtml5URL("mingtu/message/html/messageSecond.html?&id=" + bean.getId() + "&title=" + bean.getName()));
                    break;
            }
        }
        LogUtil.e("---------"+bean.getId());
        LogUtil.e("---------"+bundle.getString("url"));
        intent.putExtras(bundle);
        // Starts the page through the fragment's Context, so the fragment must still be attached
        // when an item is tapped.
        getContext().startActivity(intent);
    }

    @Override
    public void startToDetail(NextMessageBean.ParamBean.ResultBean.MessagesBean bean) {

    }

    //定制的广播接收者
    class MessageFragmentBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // A matching broadcast reloads the categories from the start, just as a pull-down
            // does.
            if(intentAction.equals("com.bralevia.dcdb.updateMessageList")){
                LogUtil.i("消息列表收到刷新广播通知");
                mPresenter.loadBaseMessage("refresh");
            }
        }
    }
}
