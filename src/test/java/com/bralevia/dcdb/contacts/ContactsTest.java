/*
 * Works the 单位 tab of the main screen and the screens it leads to against `StubServer`: the top
 * units, sub-unit levels, a unit's space with count tiles and people, and a person's page. Each
 * test signs in through the login screen, opens tab 3 with `mainTab`, then clicks rows and
 * launches whatever intent the app starts. It checks the `organizationBean`, `personBean` and
 * `url` extras and the texts shown. Rows are filled from server answers on other threads, so every
 * read goes through `row` or `waitFor`, which idle the main looper until the wanted view exists.
 * Names, ids and counts are the ones `StubServer` answers for these accounts.
 */
package com.bralevia.dcdb.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.view.ContactsActivityView;
import com.bralevia.dcdb.contacts.view.ContactsFragmentView;
import com.bralevia.dcdb.contacts.view.ContactsStatisticsActivity;
import com.bralevia.dcdb.contacts.view.PersonDetailActivity;
import com.bralevia.dcdb.search.view.SearchView;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.wusy.wusylibrary.view.moduleComponents.ModuleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 单位 tab: units, sub-units, a unit's space and a person's page, against the server stand-in. */
public class ContactsTest extends AppTestBase {

    /** The tab lists the top units; a row opens its space, the title's button the search. */
    @Test
    public void unitsTabListsTopUnits() throws Exception {
        View tab = unitsTab("zhangwei", "zw123456");
        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.recyclerview);
        // Rows keep the server's order; `unitsTab` has already waited for exactly three.
        assertEquals("市政府办公室", text(row(rows, 0), R.id.item_contacts_name));
        assertEquals("财政局", text(row(rows, 2), R.id.item_contacts_name));
        ImageView icon = (ImageView) row(rows, 0).findViewById(R.id.item_contacts_icon);
        // Checks that the row icon was created from the `c_blue2` resource.
        assertEquals(R.mipmap.c_blue2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        row(rows, 1).performClick();
        Intent space = next(ContactsStatisticsActivity.class);
        // Row 1 carries the unit with id 200 into its space screen.
        assertEquals("200", unitId(space));
        // Once the list is loaded, the pull-to-refresh indicator must be stopped.
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.refreshLayout)).isRefreshing());

        titleButton(tab).performClick();
        next(SearchView.class);
    }

    /** With the server out of reach: the refresh ends and the user is told. */
    @Test
    public void unitsTabOfflineEndsTheRefresh() throws Exception {
        signIn("zhangwei", "zw123456");
        // The port is changed after sign-in, so only the tab's own request fails.
        prefs.saveData("port", "1"); // nothing listens there
        View tab = mainTab(3, ContactsFragmentView.class).getView();
        waitFor("the failure", () -> ShadowToast.showedToast("请求失败，请检查网络连接"));
        // The refresh indicator must stop on failure too, not only on success.
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    /** A unit without people of its own lists its children; a unit row goes one level down. */
    @Test
    public void subUnitsDrillDown() throws Exception {
        // The trailing comments name the unit at each row.
        Activity space = open(row(list(unitsTab("zhangwei", "zw123456")), 1)); // 发展和改革委员会
        Activity level = open(row(orgs(space), 2));                              // 区县发改办
        assertTrue(level instanceof ContactsActivityView);
        RecyclerView rows = list(level.getWindow().getDecorView());
        assertEquals("东区发改办", text(row(rows, 0), R.id.item_contacts_name));
        // A unit without people opens another level, here unit 231.
        row(rows, 0).performClick(); // no people: one more level
        assertEquals("231", unitId(next(ContactsActivityView.class)));
        // A unit with people opens its space, here unit 232.
        row(rows, 1).performClick(); // people: its space
        assertEquals("232", unitId(next(ContactsStatisticsActivity.class)));
        titleButton(level.getWindow().getDecorView()).performClick();
        next(SearchView.class);
    }

    /** tv_space, the tiles with the unit's counts and pages, its people and its sub-units. */
    @Test
    public void unitSpaceShowsCountsPeopleAndSubUnits() throws Exception {
        Activity top = open(row(list(unitsTab("zhangwei", "zw123456")), 0)); // 市政府办公室: no people
        RecyclerView none = (RecyclerView) top.findViewById(R.id.view_contactsstatistics_recy_personlist);
        View office = row(orgs(top), 0); // people and sub-units come in separate answers
        // The GONE checks below only mean something once the people answer has arrived, because a
        // list that was never filled would also look empty.
        waitFor("the people", () -> none.getAdapter() != null);
        assertEquals("市政府办公室部门空间", text(top, R.id.view_contactsstatistics_tv_space));
        assertEquals("市政府办公室下级部门", text(top, R.id.view_contactsstatistics_tv_orglist));
        assertEquals(View.GONE, top.findViewById(R.id.view_contactsstatistics_tv_personlist).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.view_contactsstatistics_recy_personlist).getVisibility());

        Activity space = open(office); // 综合科: 李娜, 张丽
        RecyclerView tiles = ((ModuleView) space.findViewById(R.id.view_contactsstatistics_moduleview_space)).getRecyclerView();
        // The count is the third child of each tile. The counts arrive later than the tiles, so
        // wait for the first one.
        waitFor("the counts", () -> "2".equals(tileCount(tiles, 0)));
        assertEquals("1", tileCount(tiles, 1));
        assertEquals("2", tileCount(tiles, 2));
        assertEquals("1", tileCount(tiles, 3));
        // Tiles 0 to 2 open `matterList` with `dataSta` 2, 1 and 4 for unit 110. Tiles 3 and 4
        // open the unit's people and duties pages.
        assertTile(tiles, 0, "matterList.html?dataSta=2&id=110");
        assertTile(tiles, 1, "matterList.html?dataSta=1&id=110");
        assertTile(tiles, 2, "matterList.html?dataSta=4&id=110");
        assertTile(tiles, 3, "personalMessage.html?departId=110");
        assertTile(tiles, 4, "postDuties.html?departId=110");

        waitFor("the people", () -> "综合科人员".equals(text(space, R.id.view_contactsstatistics_tv_personlist)));
        RecyclerView people = (RecyclerView) space.findViewById(R.id.view_contactsstatistics_recy_personlist);
        assertEquals("张丽", text(row(people, 1), R.id.item_search_name));
        row(people, 0).performClick();
        // Row 0 of 综合科 is 李娜, whose `personBean` carries id 10002.
        PersonBean.ParamBean.SimplePersonBean person = next(PersonDetailActivity.class).getParcelableExtra("personBean");
        assertEquals("10002", person.getId());
    }

    /** Another person's page: details, avatar, counts, call, create task, leave a message. */
    @Test
    public void personPageShowsDetailsAndActions() throws Exception {
        // Viewed as `lina`, so 张伟's page belongs to another user.
        Activity page = zhangweiPage("lina", "ln654321");
        assertEquals("张伟", text(page, R.id.view_persondetail_tv_person));
        assertEquals("02860000001", text(page, R.id.view_persondetail_phone));
        assertEquals("zhangwei@example.com", text(page, R.id.view_persondetail_email));
        ImageView avatar = (ImageView) page.findViewById(R.id.view_persondetail_img_person);
        // The avatar counts as loaded once a bitmap 96 pixels wide is set.
        waitFor("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);
        RecyclerView tiles = ((ModuleView) page.findViewById(R.id.view_persondetail_moduleview_space)).getRecyclerView();
        waitFor("the counts", () -> "3".equals(tileCount(tiles, 0)));
        assertEquals("0", tileCount(tiles, 1));
        assertEquals("1", tileCount(tiles, 2));
        assertEquals("2", tileCount(tiles, 3));
        // On a person's page the tiles use `userId=10001` where a unit's space uses `departId`.
        assertTile(tiles, 3, "personalMessage.html?userId=10001");
        assertTile(tiles, 4, "postDuties.html?userId=10001");

        page.findViewById(R.id.view_persondetail_telephone).performClick();
        Intent call = nextStarted("the call");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button dials this number, not the phone shown on the page.
        assertEquals("tel:13800000001", call.getDataString());
        page.findViewById(R.id.jb_task).performClick();
        // The task and message pages receive 张伟's id and name in their query strings.
        assertTrue(url(next(WebViewActivity.class)).contains("createTask.html?&cbId=10001&cbName=张伟"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.leave_message).getVisibility());
        page.findViewById(R.id.leave_message).performClick();
        assertTrue(url(next(WebViewActivity.class)).contains("IMessage.html?&rId=10001&rName=张伟"));
    }

    /** On one's own page there is no leave-message button. */
    @Test
    public void ownPageHidesLeaveMessage() throws Exception {
        Activity page = zhangweiPage("zhangwei", "zw123456");
        assertEquals(View.GONE, page.findViewById(R.id.leave_message).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.jb_task).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, opens the main screen and taps 单位 in its bottom bar; returns the tab once listed. */
    private View unitsTab(String name, String password) throws Exception {
        signIn(name, password);
        View tab = mainTab(3, ContactsFragmentView.class).getView();
        // The item count is checked too, because the adapter can exist before all three units are
        // in it.
        waitFor("the units", () -> list(tab).getAdapter() != null && list(tab).getAdapter().getItemCount() == 3);
        return tab;
    }

    /** 张伟's page, reached as a user: 单位 → 市政府办公室 → 督查科 → 张伟. */
    private Activity zhangweiPage(String name, String password) throws Exception {
        // Row 0 of the units, row 1 of its sub-units, then row 0 of that unit's people.
        Activity top = open(row(list(unitsTab(name, password)), 0));
        Activity unit = open(row(orgs(top), 1));
        return open(row((RecyclerView) unit.findViewById(R.id.view_contactsstatistics_recy_personlist), 0));
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerview);
    }

    private static RecyclerView orgs(Activity space) {
        return (RecyclerView) space.findViewById(R.id.view_contactsstatistics_recy_orglist);
    }

    /** The row at position once the list has laid it out. */
    private static View row(RecyclerView list, int position) throws Exception {
        // `findViewByPosition` returns null until the list has laid out that row, so the wait
        // repeats until it does.
        waitFor("row " + position, () -> list.getLayoutManager() != null
                && list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Clicks the row and starts the screen it asks for. */
    private Activity open(View row) throws Exception {
        row.performClick();
        return launch(nextStarted("the next screen"));
    }

    /** The next started screen of the given class, skipping others the app starts meanwhile. */
    private Intent next(Class<?> type) throws Exception {
        Intent intent;
        do {
            // Started intents of other classes, or with no component (such as a dial), are
            // discarded. Each `nextStarted` waits up to 15 seconds, so the test fails if the
            // wanted screen never starts.
            intent = nextStarted(type.getSimpleName());
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private void assertTile(RecyclerView tiles, int position, String page) throws Exception {
        row(tiles, position).performClick();
        String url = url(next(WebViewActivity.class));
        // The url is passed as the failure message, so a mismatch shows the url that was opened.
        assertTrue(url, url.startsWith(h5("mingtu/")) && url.contains(page));
    }

    private static String tileCount(RecyclerView tiles, int position) throws Exception {
        ViewGroup cell = (ViewGroup) row(tiles, position);
        // The tile layout holds the count `TextView` as its third child, index 2.
        return ((TextView) cell.getChildAt(2)).getText().toString();
    }

    private static String unitId(Intent intent) {
        return ((OrganizationBean.ParamBean.OrgsBean) intent.getParcelableExtra("organizationBean")).getId();
    }

    private static String url(Intent intent) {
        return intent.getStringExtra("url");
    }
}
