/** Stand-in for the unpublished helper library com.wusy.wusylibrary: a bottom list popup. */
package com.wusy.wusylibrary.util.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the texts of a list of PopSelectBean in a PopupWindow at the bottom of the activity;
 * a click on a row goes to the given listener, which closes the popup with closePopupWindow().
 */
public class PopupWindowUtil {

    private static final PopupWindowUtil instance = new PopupWindowUtil();

    private PopupWindow popupWindow;

    public static PopupWindowUtil getInstance() {
        return instance;
    }

    /**
     * context must be an Activity: the popup is shown over its window.
     */
    public void showSelectPop(Context context, List<PopSelectBean> list, AdapterView.OnItemClickListener listener) {
        closePopupWindow();
        List<String> texts = new ArrayList<>();
        for (PopSelectBean bean : list) {
            texts.add(bean.text);
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(listener);

        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public static class PopSelectBean {
        private final String text;

        public PopSelectBean(String text) {
            this.text = text;
        }
    }
}
