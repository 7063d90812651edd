/*
 * Binds one business's messages to the shared item_message row: title, newest process text,
 * receive-date label, an icon chosen by source type, and a red dot for non-zero counts. Row taps
 * report the holder and the bound position to a listener set from outside.
 */
package com.bralevia.dcdb.message.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.bralevia.dcdb.message.view.MessageViewHolder;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import java.util.Calendar;

public class NextMessageAdapter extends BaseRecyclerAdapter<NextMessageBean.ParamBean.ResultBean.MessagesBean> {
    private onDeleteClickListener deleteClickListener;
    private onContentClickListener contentClickListener;

    public NextMessageAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onMyBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageViewHolder){
            final MessageViewHolder messageHolder = (MessageViewHolder) holder;
             messageHolder.tv_title.setText(getList().get(position).getTitle());
            messageHolder.tv_content.setText(getList().get(position).getNewestProcess());
            messageHolder.tv_date.setText(showTime(getList().get(position).getReceiveDate()));
            // The source type is turned into its decimal text with +"" so the string switch in
            // showImage can match it.
            showImage(messageHolder,getList().get(position).getSourceType()+"");
            // Visibility is set both ways because recycled holders keep the last row's state.
            if (getList().get(position).getCount() == 0){
                messageHolder.img_redIcon.setVisibility(View.GONE);
            }else {
                messageHolder.img_redIcon.setVisibility(View.VISIBLE);
            }

            messageHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so the listener receives the
                    // row index as it was when bound.
                    contentClickListener.onClick(holder,position);
                }
            });
        }
    }

    // 按消息来源类型选择图标
    private void showImage(MessageViewHolder holder, String sourceType) {
        // Only 10010006, 10030003 and 10030002 get the sp icon; every other value, listed or not,
        // gets supervise through the cases above or the default.
        switch (sourceType){
            case "1001":
            case "10010001":
            case "10010003":
            case "10010005":
            case "10010007":
            case "10010008":
            case "10010009":
                holder.img_icon.setImageResource(R.mipmap.supervise);
                break;
            case "10010006":
            case "10030003":
            case "10030002":
                holder.img_icon.setImageResource(R.mipmap.sp);
                break;
            default:
                holder.img_icon.setImageResource(R.mipmap.supervise);
                break;
        }
    }


    /**
     * Gives the same labels as the base adapter's showTime, but the date and time are split on a
     * space: input must look like year-month-day hour:min, and a value without a space or with too
     * few fields throws on the array index.
     */
    private String showTime(String message_time) {
        if (message_time == null || message_time.equals("")){
            return "";
        }else {
            Calendar today_year = Calendar.getInstance();
            Calendar today_month = Calendar.getInstance();
            Calendar today_date = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            String year = today_year.get(Calendar.YEAR)+"";
            String month = today_month.get(Calendar.MONTH)+1+"";
            String date = today_date.get(Calendar.DATE)+"";
            String time_year = message_time.split(" ")[0].split("-")[0];
            String time_month = message_time.split(" ")[0].split("-")[1];
            String time_date = message_time.split(" ")[0].split("-")[2];
            String time_time = message_time.split(" ")[1];
            String hour = time_time.split(":")[0];
            String min = time_time.split(":")[1];
            // Example: a receive date equal to today with time 14:05:00 gives 14:05; one matching
            // yesterday gives the yesterday label; otherwise the month and day text appear as
            // received, so 7-3 stays 7-3.
            if (time_year.equals(year)
                    && Integer.parseInt(time_month) == Integer.parseInt(month)
                    && Integer.parseInt(time_date) == Integer.parseInt(date)){
                return hour+":"+min;
            }else if (time_year.equals(yesterday.get(Calendar.YEAR)+"")
                    && Integer.parseInt(time_month) == yesterday.get(Calendar.MONTH)+1
                    && Integer.parseInt(time_date) == yesterday.get(Calendar.DATE)){
                return "昨天";
            }else {
                return time_month+"-"+time_date;
            }
        }
    }

    public void setOnItemDelClickListener(onDeleteClickListener delListener){
        this.deleteClickListener = delListener;
    }

    public void setonContentClickListener(onContentClickListener listener){
        this.contentClickListener = listener;
    }
    interface onDeleteClickListener{
        void onClick(int position);
    }

    /**
     * Unlike the base adapter's listener, this one gets the position instead of the bean, so the
     * receiver must look the item up itself.
     */
    interface onContentClickListener{
        void onClick(RecyclerView.ViewHolder holder,int position);
    }
}
