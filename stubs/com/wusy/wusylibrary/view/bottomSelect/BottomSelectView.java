/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the bottom tab bar. */
package com.wusy.wusylibrary.view.bottomSelect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one tab per BottomSelectBean, in list order, with its icon and its title under
 * it. A click calls the bean's listener; a bean with a fragment then becomes the selected tab and
 * its fragment is shown in the container. A bean without a fragment is only a button.
 */
public class BottomSelectView extends FrameLayout {
    private static final int NORMAL_TEXT_COLOR = 0xFF888888;
    private static final int SELECT_TEXT_COLOR = 0xFF1E6FD9;

    /** Holds the tabs. */
    public ViewGroup ll_view;

    private List<BottomSelectBean> list = new ArrayList<>();
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;

    public BottomSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        ll_view = tabs;
        addView(ll_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the tabs for the list, replacing any built before, and shows the fragment of the
     * bean marked selected.
     */
    public void createLayout(Context context, List<BottomSelectBean> list, FragmentManager fragmentManager,
                             int containerId) {
        this.list = list;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        ll_view.removeAllViews();
        icons.clear();
        titles.clear();
        int selected = -1;
        for (int i = 0; i < list.size(); i++) {
            BottomSelectBean bean = list.get(i);
            addTab(context, i, bean);
            if (selected < 0 && bean.isSelect() && bean.getFragment() != null) {
                selected = i;
            }
        }
        if (selected >= 0) {
            select(selected);
        } else {
            refreshTabs();
        }
    }

    private void addTab(Context context, final int position, final BottomSelectBean bean) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(4), 0, dp(4));
        tab.setMinimumHeight(dp(52));

        boolean hasTitle = bean.getTitle() != null && !bean.getTitle().equals("");
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = hasTitle ? dp(26) : dp(40);
        tab.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setText(bean.getTitle());
        title.setVisibility(hasTitle ? VISIBLE : GONE);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getListener() != null) {
                    bean.getListener().clickListener();
                }
                if (bean.getFragment() != null) {
                    select(position);
                }
            }
        });
        icons.add(icon);
        titles.add(title);
        ll_view.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Marks the tab at position selected and shows its fragment, hiding the other tabs' ones. */
    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            BottomSelectBean bean = list.get(i);
            Fragment fragment = bean.getFragment();
            if (fragment == null) {
                continue;
            }
            bean.setSelect(i == position);
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < list.size(); i++) {
            BottomSelectBean bean = list.get(i);
            icons.get(i).setImageResource(bean.isSelect() ? bean.getSelectIcon() : bean.getNormalIcon());
            titles.get(i).setTextColor(bean.isSelect() ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Called on every click of a tab. */
    public interface BottomSelectViewClickListener {
        void clickListener();
    }
}
