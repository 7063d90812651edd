/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the RecyclerView adapters. */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Keeps the Context and the item list; subclasses create and bind the rows. Row clicks and long
 * clicks go to the listener set with setOnRecyclerItemClickLitener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> list;
    private onRecyclerItemClickLitener listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    /**
     * The click listeners are set before onMyBindViewHolder, so a subclass that sets its own
     * itemView listeners keeps them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecyclerItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onRecyclerItemLongClick(holder, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
        onMyBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setOnRecyclerItemClickLitener(onRecyclerItemClickLitener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickLitener {
        void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position);

        void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position);
    }
}
