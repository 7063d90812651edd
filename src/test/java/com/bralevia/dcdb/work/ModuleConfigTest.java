package com.bralevia.dcdb.work;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.me.module.MeDataUtil;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.moduleConfig.view.ModuleConfigView;
import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** On a phone's screen: the lists show all their 56 dp rows. */
@Config(qualifiers = "w360dp-h640dp")
public class ModuleConfigTest extends AppTestBase {

    private static final String LOADING = "SystemUtils.loading";

    /** 我的 → 工作类型配置: lists from the server, drag saves the order, a row opens its H5 config page. */
    @Test
    public void configuresPlatesFromMe() throws Exception {
        signIn("lina", "ln654321");
        ModuleConfigView view = open();
        RecyclerView shown = view.findViewById(R.id.selected_list);
        assertEquals(asList("承办事项", "协同办公"), titles(shown));
        assertEquals(asList("督办事项", "协办事项", "通知公告", "年度目标"), titles(view.findViewById(R.id.unselected_list)));
        assertTrue(view.findViewById(R.id.pbl).isPressed());
        // rows take the lists' width, so taps and drags reach all of a row
        RecyclerView hidden = view.findViewById(R.id.unselected_list);
        assertEquals(shown.getWidth(), shown.getChildAt(0).getWidth());
        assertEquals(hidden.getWidth(), hidden.getChildAt(0).getWidth());

        drag(shown, 0, 1);
        assertEquals(asList("p5", "p2"), ids());
        assertEquals("1", portal().getLayout());
        assertEquals(asList("协同办公", "承办事项"), titles(shown));

        shown.getChildAt(1).performClick();
        ShadowActivity.IntentForResult config = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(100, config.requestCode);
        assertEquals(WebViewActivity.class.getName(), config.intent.getComponent().getClassName());
        String url = config.intent.getStringExtra("url");
        assertTrue(url, url.contains("/mingtu/work/config/html/config_android.html?item=%7B%22id%22%3A%22p2%22"));
        assertTrue(url, url.endsWith("&selectIds=p5,p2&unselectIds=p1,p3,p4,p6&configSort=p5,p2&layout=1"));

        returnFrom(view, config);
        assertEquals(asList("协同办公", "承办事项"), titles(shown));
        // the reload keeps one divider on each list (and the one drag helper)
        assertEquals(2, shown.getItemDecorationCount());
        assertEquals(1, hidden.getItemDecorationCount());
        view.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        assertEquals(1, shadowOf(view).getResultIntent().getIntExtra("layout", -1));
    }

    /** Drags down and up, after the lists were reloaded: rows and server follow the drag. */
    @Test
    public void dragReordersAfterReload() throws Exception {
        signIn("zhangwei", "zw123456");
        ModuleConfigView view = open();
        RecyclerView shown = view.findViewById(R.id.selected_list);
        shown.getChildAt(0).performClick();
        returnFrom(view, shadowOf(view).getNextStartedActivityForResult());

        drag(shown, 0, 2);
        assertEquals(asList("p2", "p3", "p1", "p4"), ids());
        drag(shown, 3, 0);
        assertEquals(asList("p4", "p2", "p3", "p1"), ids());
        assertEquals(asList("通知公告", "承办事项", "协办事项", "督办事项"), titles(shown));
    }

    /** pbl, xk and jgg each store their layout, send it with the order, and close with it. */
    @Test
    public void layoutButtonsSaveAndClose() throws Exception {
        signIn("zhangwei", "zw123456");
        int[] buttons = {R.id.jgg, R.id.pbl, R.id.xk};
        for (final int layout : new int[]{1, 2, 0}) {
            ModuleConfigView view = open();
            int stored = (int) prefs.getData("layout", -1);
            for (int i = 0; i < 3; i++) {
                assertEquals("button " + i + " with layout " + stored, i == stored, view.findViewById(buttons[i]).isPressed());
            }
            view.findViewById(buttons[layout]).performClick();
            assertEquals(layout, prefs.getData("layout", -1));
            assertEquals(layout, Constant.layout);
            assertTrue(view.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
            assertEquals(layout, shadowOf(view).getResultIntent().getIntExtra("layout", -1));
            waitFor("layout " + layout + " on the server", () -> String.valueOf(layout).equals(portal().getLayout()));
            assertEquals(asList("p1", "p2", "p3", "p4"), ids());
        }
    }

    /** A reload or a save that fails, or a save the server refuses, takes the overlay down and says so. */
    @Test
    public void failuresCloseTheOverlay() throws Exception {
        signIn("zhangwei", "zw123456");
        ModuleConfigView view = open();
        RecyclerView shown = view.findViewById(R.id.selected_list);
        String port = (String) prefs.getData("port", "");
        prefs.saveData("port", "1"); // nothing listens there
        shown.getChildAt(0).performClick();
        returnFrom(view, shadowOf(view).getNextStartedActivityForResult());
        assertEquals("请求失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        drag(shown, 0, 1);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        prefs.saveData("port", port);
        prefs.saveData("token", "expired");
        drag(shown, 1, 0);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** Returns from the H5 config page: the lists reload from the server behind the loading overlay. */
    private void returnFrom(ModuleConfigView view, ShadowActivity.IntentForResult started) throws Exception {
        shadowOf(view).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        answered(view.findViewById(R.id.layout_total), "the reload");
    }

    /** The loading overlay is up until the server's answer takes it down. */
    private static void answered(View total, String what) throws Exception {
        assertNotNull(total.findViewWithTag(LOADING));
        waitFor(what, () -> total.findViewWithTag(LOADING) == null);
    }

    /** Opens 工作类型配置 as the 我的 list does (its target with its bundle) and waits for the lists. */
    private ModuleConfigView open() throws Exception {
        for (ModuleViewBean bean : MeDataUtil.getInstance().getData()) {
            if ("工作类型配置".equals(bean.getTitle())) {
                ModuleConfigView view = launch(new Intent(app, bean.getTarget()).putExtras(bean.getBundle()));
                RecyclerView shown = view.findViewById(R.id.selected_list);
                waitFor("the plates", () -> shown.getChildCount() > 0
                        && view.findViewById(R.id.layout_total).findViewWithTag(LOADING) == null);
                return view;
            }
        }
        throw new AssertionError("no 工作类型配置 in 我的");
    }

    /** The titles of the rows, in adapter order. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** What the server's next portal answer holds. */
    private static WorkBean.ParamBean.ResultBean portal() {
        String answer = OkHttpUtil.getInstance().syncGet(RequestUrl.getInstance().getPortalUrl());
        return new Gson().fromJson(answer, WorkBean.class).getParam().getResult();
    }

    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (WorkBean.ParamBean.ResultBean.ShowPlatesBean plate : portal().getShowPlates()) {
            ids.add(plate.getId());
        }
        return ids;
    }

    /**
     * Drags a row as ItemTouchHelper does, over every helper attached to the list (each one sees
     * the touches): select, one onMove per row passed, release and clearView; waits for the save.
     */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        List<ItemTouchHelper.Callback> callbacks = new ArrayList<>();
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                callbacks.add((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i)));
            }
        }
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        for (ItemTouchHelper.Callback c : callbacks) {
            c.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        }
        int step = Integer.signum(to - from);
        for (int pos = from; pos != to; pos += step) {
            RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(pos + step);
            for (ItemTouchHelper.Callback c : callbacks) {
                c.onMove(list, held, target);
            }
        }
        for (ItemTouchHelper.Callback c : callbacks) {
            c.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
            c.clearView(list, held);
        }
        answered(list.getRootView().findViewById(R.id.layout_total), "the save");
    }
}
