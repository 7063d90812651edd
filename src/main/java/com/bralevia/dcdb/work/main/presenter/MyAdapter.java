/*
 * RecyclerView adapter that shows each ShowPlatesBean as a tile inflated from item_work_grid2.
 * Each tile has the title text, an oval badge filled with the plate's background color, and an
 * icon loaded by URL. Taps on a tile's container go to the listener set through
 * setOnItemClickListener. The list given to the constructor is read directly for size and binding,
 * so changes to it appear only after the usual RecyclerView notify calls.
 */
package com.bralevia.dcdb.work.main.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.List;

/**
 * 工作页面的适配器
 */
public class MyAdapter extends RecyclerView.Adapter{
    private List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> list;
    private onItemClickListener listener;
    private Context m_context;

    /**
     * Keeps the caller's list reference; it must be non-null because getItemCount calls size() on
     * it.
     */
    public MyAdapter(List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_* attributes of the item's root view.
        // m_context is captured here, and RecyclerView always creates a holder before binding it,
        // so onBindViewHolder finds it set.
        View view = View.inflate(parent.getContext(), R.layout.item_work_grid2, null);
        m_context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            final WorkBean.ParamBean.ResultBean.ShowPlatesBean bean = list.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textView.setText(bean.getTitle());
            // A fresh click listener is attached on every bind, so a recycled holder reports its
            // current bean. The adapter's listener is read at tap time, so setOnItemClickListener
            // must have been called before any tile is tapped.
            viewHolder.item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(bean);
                }
            });

            /**
             * 设置图标和背景颜色
             *
             */

            //设置角标的形状
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A new drawable per bind gives each tile its own color, with no state shared between
            // recycled tiles.
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // For example, background "#3366cc" is parsed as given, while null or "" falls back to
            // #97d1e9; any other string Color.parseColor rejects throws during binding.
            if (bean.getBackground() != null && !bean.getBackground().equals("")) {
                gradientDrawable.setColor(Color.parseColor(bean.getBackground()));
            } else {
                gradientDrawable.setColor(Color.parseColor("#97d1e9"));
            }

            //设置角标
            viewHolder.background.setBackground(gradientDrawable);
            //设置图标
            String imgUrl = RequestUrl.getInstance().getShowImageURL(bean.getIcon());
            // m_context comes from onCreateViewHolder, so the icon loader uses the RecyclerView's
            // context.
            ImageLoaderUtil.getInstance(m_context).loadingImage(imgUrl, viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListener{
        void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean);
    }

    public void setOnItemClickListener(onItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 内部viewHolder类
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout background;
        private TextView textView;
        private ImageView imageView;
        private RelativeLayout item_container;

        public ViewHolder(View itemView) {
            super(itemView);
            // These IDs must exist in item_work_grid2. The field types require item_container and
            // item_background to be RelativeLayout there.
            item_container = itemView.findViewById(R.id.item_container);
            textView = itemView.findViewById(R.id.textView_grid);
            imageView = itemView.findViewById(R.id.imageView_grid);
            background = itemView.findViewById(R.id.item_background);
        }
    }

}
