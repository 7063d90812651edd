/*
 * Binds top-level message items to the shared item_message row and forwards row taps to listeners
 * set by MessageHandler. Each bind fills the title, the content, a short time label, an icon
 * resolved from the item's image path, and a red dot shown whenever the item's count is non-zero.
 * The content tap hands both the holder and the bean back, so the listener can open the detail and
 * change that row's view. The no-receive tap passes the item id and closes the open swipe row.
 */
package com.bralevia.dcdb.message.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.view.MessageViewHolder;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.Calendar;

public class BaseMessageAdapter extends BaseRecyclerAdapter<BaseMessageBean.ParamBean.ListBean> {
    private onDeleteClickListener listener;
    private onContentClickListener contentClickListener;
    private onNoReceiveClickListener m_onNoReceiveClickListener;

    public void setOnNoReceiveClick(onNoReceiveClickListener onClick) {
        m_onNoReceiveClickListener = onClick;
    }

    /**
     * Fired from the no-receive action with the item's id; MessageHandler routes it to the
     * presenter's noNotice.
     */
    interface onNoReceiveClickListener {
        void onClick(String businessId);
    }

    public BaseMessageAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onMyBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder){
            final MessageViewHolder messageHolder = (MessageViewHolder) holder;
            // Reads from the adapter's current list, which MessageHandler sets to the model's live
            // list.
            final BaseMessageBean.ParamBean.ListBean listBean = getList().get(position);
            messageHolder.tv_title.setText(listBean.getName());
            messageHolder.tv_content.setText(listBean.getContent());
            messageHolder.tv_date.setText(showTime(listBean.getTime()));
            String path = listBean.getImage();
            if (path != null ){
                String imagePath = null;
                // The extension check is case-sensitive: a path ending in png, jpg or jpeg goes
                // through getServiceImageUrl, and anything else, including "PNG", goes through
                // getShowImageURL.
                if (path.endsWith("png") || path.endsWith("jpg") || path.endsWith("jpeg")){
                    imagePath = RequestUrl.getInstance().getServiceImageUrl(path);
                }else {
                    imagePath = RequestUrl.getInstance().getShowImageURL(path);
                }
                // The loader is a shared instance, so the fallback image is set again on every
                // bind before loading; an id longer than four characters switches it to
                // loadfailhead. Example: id "12345" gets loadfailhead, while id "12" keeps
                // message_default.
                ImageLoaderUtil loaderUtil = ImageLoaderUtil.getInstance(getContext());
                loaderUtil.setDefaultImg(R.mipmap.message_default);
                if (listBean.getId().length()>4){
                    loaderUtil.setDefaultImg(R.mipmap.loadfailhead);
                }
                loaderUtil.loadingImage(imagePath, messageHolder.img_icon);
            }else {
                messageHolder.img_icon.setImageResource(R.mipmap.message_default);
            }
            // The dot is set both ways on every bind because recycled holders keep the visibility
            // of the row they showed before.
            if (listBean.getCount() == 0){
                messageHolder.img_redIcon.setVisibility(View.GONE);
            }else {
                messageHolder.img_redIcon.setVisibility(View.VISIBLE);
            }

            messageHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            messageHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClickListener.onClick(holder,listBean);
                }
            });
            messageHolder.tv_no_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_onNoReceiveClickListener.onClick(listBean.getId());
                    SwipeLayoutManager.getInstance().closeCurrentLayout();
                }
            });

            messageHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * Expects "year-month-dayThour:min…". Month and day are compared as numbers with today's and
     * yesterday's, so "7" and "07" both match the 7th. An empty or null time shows nothing.
     */
    private String showTime(String message_time) {
        if (message_time == null || message_time.equals("")){
            return "";
        }else {
            // Today and yesterday come from separate Calendar instances; add(DATE, -1) rolls
            // across month and year ends, so on the 1st of March yesterday is the last day of
            // February.
            Calendar today_year = Calendar.getInstance();
            Calendar today_month = Calendar.getInstance();
            Calendar today_date = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            String year = today_year.get(Calendar.YEAR)+"";
            String month = today_month.get(Calendar.MONTH)+1+"";
            String date = today_date.get(Calendar.DATE)+"";
            // The date part before "T" must have three "-" fields and the time part two ":"
            // fields; fewer makes the array index throw, and a non-numeric month or day makes
            // parseInt throw.
            String time_year = message_time.split("T")[0].split("-")[0];
            String time_month = message_time.split("T")[0].split("-")[1];
            String time_date = message_time.split("T")[0].split("-")[2];
            String time_time = message_time.split("T")[1];
            String hour = time_time.split(":")[0];
            String min = time_time.split(":")[1];
            // The year is compared as text, and the month and day as numbers. Example: a time of
            // 09:30:15 today yields 09:30; yesterday yields the fixed yesterday label; an older
            // item shows its month and day exactly as received, such as 07-03.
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
        this.listener = delListener;
    }

    public void setonContentClickListener(onContentClickListener listener){
        this.contentClickListener = listener;
    }

    interface onDeleteClickListener{
        void onClick(int position);
    }
    interface onContentClickListener{
        void onClick(RecyclerView.ViewHolder holder,BaseMessageBean.ParamBean.ListBean listBean);
    }
}
