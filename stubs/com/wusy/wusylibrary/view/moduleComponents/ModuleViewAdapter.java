/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the adapter of ModuleView. */
package com.wusy.wusylibrary.view.moduleComponents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of icon, title and text, built in code. A click starts the bean's target activity with its
 * extras when the target is not null, then calls the bean's listener when it has one.
 */
public class ModuleViewAdapter extends RecyclerView.Adapter<ModuleViewAdapter.ModuleViewHolder> {
    private Context context;
    private List<ModuleViewBean> list;

    public ModuleViewAdapter(Context context, List<ModuleViewBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Replaces the text of the cell at position. */
    public void updateModuleItemText(String text, int position) {
        list.get(position).setText(text);
        notifyItemChanged(position);
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        float density = c.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setMinimumHeight((int) (50 * density));
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(c);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (28 * density), (int) (28 * density));
        iconParams.rightMargin = (int) (12 * density);
        row.addView(icon, iconParams);

        TextView title = new TextView(c);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView text = new TextView(c);
        text.setTextColor(0xFF888888);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ModuleViewHolder(row, icon, title, text);
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        final ModuleViewBean bean = list.get(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.title.setText(bean.getTitle());
        holder.text.setText(bean.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getTarget() != null) {
                    Intent intent = new Intent(context, bean.getTarget());
                    if (bean.getBundle() != null) {
                        intent.putExtras(bean.getBundle());
                    }
                    context.startActivity(intent);
                }
                if (bean.getListener() != null) {
                    bean.getListener().itemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView text;

        ModuleViewHolder(View itemView, ImageView icon, TextView title, TextView text) {
            super(itemView);
            this.icon = icon;
            this.title = title;
            this.text = text;
        }
    }

    /** Called after a cell is clicked (and its target, if any, started). */
    public interface OnModuleViewItemClickListener {
        void itemClick();
    }
}
