/*
 * Exercises the search screen against the test server. open signs in, taps the title button of
 * main tab 3 and launches the captured search intent; search types the text, fires the keyboard
 * search action, asserts the progress dialog is up and waits until the answer dismisses it.
 * Results land in two places: summary sections with bracketed counts on the screen, and per-tab
 * RecyclerViews found through fragments whose arguments carry a title. The tests cover a task hit,
 * contact hits, blank input, no match and a refused connection.
 */
package com.bralevia.dcdb.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.view.ContactsFragmentView;
import com.bralevia.dcdb.contacts.view.PersonDetailActivity;
import com.bralevia.dcdb.search.view.SearchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SearchView, opened from the search button of the 单位 tab. */
public class SearchTest extends AppTestBase {
    private SearchView search;
    /**
     * The decor view, so that summary sections outside the tab fragments can be looked up.
     */
    private View screen;

    @Test
    public void searchFillsTheTabs() throws Exception {
        open();
        search("项目");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_search_all_ll_task).getVisibility());
        // Counts show in brackets: one matching task gives "(1)".
        assertEquals("(1)", text(screen, R.id.view_search_all_tv_taskcount));
        assertEquals(View.GONE, screen.findViewById(R.id.view_search_all_ll_constacts).getVisibility());
        View task = tab("事项").getChildAt(0);
        assertEquals("重点项目用地审批", text(task, R.id.item_search_title));
        assertEquals("最新汇报：无", text(task, R.id.item_search_content));
        assertEquals("14:00", text(task, R.id.item_search_date));
        // The calendar block shows month and day separately, and its background colour is checked
        // against the task_state_slowly resource.
        assertEquals("三月", text(task, R.id.view_caledar_tv_month));
        assertEquals("15", text(task, R.id.view_caledar_tv_day));
        assertEquals(search.getResources().getColor(R.color.task_state_slowly),
                ((ColorDrawable) task.findViewById(R.id.view_caledar_ll_statecolor).getBackground()).getColor());
        task.performClick();
        // endsWith because the url starts with the H5 base address.
        assertTrue(nextStarted("task page").getStringExtra("url").endsWith("mingtu/work/workDetail/html/task_detail.html?taskId=t3"));

        search("张");
        // Each search replaces the previous results: once no task matches, the task section hides.
        assertEquals(View.GONE, screen.findViewById(R.id.view_search_all_ll_task).getVisibility());
        assertEquals("(2)", text(screen, R.id.view_search_all_tv_constactscount));
        // The summary list holds both contacts as direct children, matching the "(2)" count.
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.view_search_all_rv_constacts)).getChildCount());
        View person = tab("联系人").getChildAt(0);
        assertEquals("张伟", text(person, R.id.item_search_name));
        person.performClick();
        Intent detail = nextStarted("person page");
        assertEquals(PersonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the hit as a Parcelable extra whose id is the one the server
        // returned.
        assertEquals("10001", ((PersonBean.ParamBean.SimplePersonBean) detail.getParcelableExtra("personBean")).getId());
    }

    @Test
    public void emptyTextAsksForItAndNoMatchEmptiesTheTabs() throws Exception {
        open();
        // Whitespace-only text counts as empty: a toast asks for input and no progress dialog
        // stays open.
        type("  ");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        search("城市");
        assertEquals(2, tab("事项").getAdapter().getItemCount());
        // Text with & and # matches nothing: both sections hide and both tab adapters drop to
        // zero, clearing the two task hits of the search before.
        search("城市&3#楼");
        assertEquals(View.GONE, screen.findViewById(R.id.view_search_all_ll_task).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_search_all_ll_constacts).getVisibility());
        assertEquals(0, tab("事项").getAdapter().getItemCount());
        assertEquals(0, tab("联系人").getAdapter().getItemCount());
        search.findViewById(R.id.view_search_ll_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void failedSearchClosesTheProgressAndSaysSo() throws Exception {
        signIn("zhangwei", "zw123456");
        // Overriding the stored port before launch makes the request fail at connect time.
        prefs.saveData("port", "1"); // nothing listens there
        // Launched directly, not through open, because this test needs no contacts tab.
        search = launch(new Intent(app, SearchView.class));
        search("张");
        // showedToast looks through every toast shown, not just the latest.
        assertTrue(ShadowToast.showedToast("请求失败，请检查网络连接"));
    }

    /** Signs in, opens the 单位 tab and taps its search button. */
    private void open() throws Exception {
        signIn("zhangwei", "zw123456");
        titleButton(mainTab(3, ContactsFragmentView.class).getView()).performClick();
        search = launch(nextStarted("search screen"));
        screen = search.getWindow().getDecorView();
    }

    private void type(String text) {
        EditText field = search.findViewById(R.id.view_search_et_content);
        field.setText(text);
        // IME_ACTION_SEARCH runs the field's editor action listener as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types the text, sees "搜索中" and waits for the answer to close it. */
    private void search(String text) throws Exception {
        type(text);
        // The dialog is captured before the answer arrives, so the wait watches this dialog rather
        // than whichever is latest later.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the answer to " + text, () -> !progress.isShowing());
    }

    /** The list of the 联系人 or 事项 tab. */
    private RecyclerView tab(String title) {
        // Fragments are matched by their title argument; with no match null is returned and the
        // caller fails on it.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title"))) {
                return f.getView().findViewById(R.id.view_search_recycler);
            }
        }
        return null;
    }
}
