/*
 * RecyclerView adapter for tasks found by a search: each row shows the title, the latest report,
 * the time, and a calendar icon colored by task state showing the month and day. Tapping a row
 * opens the task detail HTML page in WebViewActivity with the task id in its query string.
 */
package com.bralevia.dcdb.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.bralevia.dcdb.search.view.SearchListTaskViewHolder;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

public class SearchTaskAdapter extends BaseRecyclerAdapter<SearchBean.ParamBean.ListBean> {
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchListTaskViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_task,parent,false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SearchListTaskViewHolder){
            SearchListTaskViewHolder myholder=(SearchListTaskViewHolder)holder;
            myholder.tv_title.setText(getList().get(position).getTaskTitle());
            // equals is called on the report text, so it must not be null; an empty report shows
            // "最新汇报：无".
            myholder.tv_content.setText(getList().get(position).getReportContent().equals("")?"最新汇报：无":"最新汇报："+getList().get(position).getReportContent());
            // createDate needs a space between the date and the time, for example "03-15 09:30"
            // shows "09:30"; without a space, index 1 throws ArrayIndexOutOfBoundsException.
            myholder.tv_date.setText(getList().get(position).getCreateDate().split(" ")[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(),WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    // getHtml5URL turns this relative page path, with the task id as the taskId
                    // parameter, into the full address.
                    bundle.putString("url",RequestUrl.getInstance().getHtml5URL("mingtu/work/workDetail/html/task_detail.html?taskId="+
                            getList().get(position).getTaskId()));
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            // For "03-15 09:30" the icon gets the state color, "三月" and "15".
            myholder.imgIcon.createCaledarIcon(getColor(getList().get(position).getTypeState()),getMonth(getList().get(position).getCreateDate()),getDay(getList().get(position).getCreateDate()));
        }
    }
    private String getMonth(String date){
        String[] month=new String[]{"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
        // The first dash-separated field of the date part is parsed as the month, so "03" becomes
        // 3 and maps to index 2, "三月"; a value outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException.
        return month[Integer.parseInt(date.split(" ")[0].split("-")[0])-1];
    }
    private String getDay(String date){
        // The day is returned as text unchanged, so "05" keeps its leading zero.
        return date.split(" ")[0].split("-")[1];
    }
    //根据任务状态返回对应颜色，未知状态按正常处理
    private int getColor(String state){
        int color=R.color.task_state_normal;
        // A switch on a String compares with equals, so a null state throws NullPointerException.
        switch (state){
            case "0":
                color=R.color.task_state_complete;
                break;
            case "2":
                color=R.color.task_state_slowly;
                break;
            case "3":
                color=R.color.task_state_overdue;
                break;
            case "1":
            default:
                break;
        }
        return  color;
    }

    /**
     * The context is passed to the base adapter and read back through getContext for inflating
     * rows and starting the web view.
     */
    public SearchTaskAdapter(Context mContext) {
        super(mContext);
    }
}
